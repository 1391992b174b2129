// Stand-in for Play Billing's Purchase: reads the purchase JSON as Play sends it ("productId"/"productIds",
// "purchaseToken", "purchaseState" 0 purchased / 4 pending, "acknowledged").
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
        private PurchaseState() {}
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws org.json.JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() { return originalJson; }
    public String getSignature() { return signature; }
    public String getOrderId() { return json.optString("orderId", null); }
    public String getPackageName() { return json.optString("packageName"); }
    public long getPurchaseTime() { return json.optLong("purchaseTime"); }
    public String getPurchaseToken() { return json.optString("token", json.optString("purchaseToken")); }
    public boolean isAcknowledged() { return json.optBoolean("acknowledged", true); }
    public int getQuantity() { return json.optInt("quantity", 1); }

    public int getPurchaseState() {
        switch (json.optInt("purchaseState", 1)) {
            case 0: return PurchaseState.PURCHASED;
            case 4: return PurchaseState.PENDING;
            default: return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) products.add(ids.optString(i));
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    @Override
    public String toString() { return "Purchase. Json: " + originalJson; }
}
