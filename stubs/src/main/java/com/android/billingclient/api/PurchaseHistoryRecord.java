// Stand-in for Play Billing's PurchaseHistoryRecord.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PurchaseHistoryRecord {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws org.json.JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() { return originalJson; }
    public String getSignature() { return signature; }
    public String getPurchaseToken() { return json.optString("token", json.optString("purchaseToken")); }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        org.json.JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) products.add(ids.optString(i));
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }
}
