// Stand-in for the Play Store behind Play Billing. It sells nothing and owns nothing until a test
// says so: addProduct lists a product with its price, and completePurchase makes the pending
// purchase flow end with a purchase signed as the test gives it (delivered to the client's
// PurchasesUpdatedListener). Without such a call the user is unpaid: queries find no purchases and
// a launched purchase flow never completes.
package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInPlayStore {
    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<BillingClient> clients = new ArrayList<>();
    private static String pendingFlowProductId;
    private static int tokens;

    private StandInPlayStore() {}

    public static synchronized void addProduct(String productId, String formattedPrice, long priceMicros, String currencyCode) {
        products.put(productId, new ProductDetails(productId, BillingClient.ProductType.INAPP, productId,
                new ProductDetails.OneTimePurchaseOfferDetails(formattedPrice, priceMicros, currencyCode)));
    }

    /** The product a launched flow waits on, or null when no flow is open. */
    public static synchronized String getPendingFlowProductId() {
        return pendingFlowProductId;
    }

    /**
     * Ends the open purchase flow with a purchase of its product, signed with the given signature
     * over the purchase JSON that signedData receives. Returns the purchase JSON.
     */
    public static String completePurchase(Signer signer) throws Exception {
        String productId;
        List<BillingClient> targets;
        Purchase purchase;
        synchronized (StandInPlayStore.class) {
            productId = pendingFlowProductId;
            if (productId == null) throw new IllegalStateException("No purchase flow was launched");
            pendingFlowProductId = null;
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.0000-" + (++tokens))
                    .put("productIds", new JSONArray().put(productId))
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", "token-" + tokens)
                    .put("acknowledged", false);
            String data = json.toString();
            purchase = new Purchase(data, signer.sign(data));
            owned.add(purchase);
            targets = new ArrayList<>(clients);
        }
        List<Purchase> list = Collections.singletonList(purchase);
        BillingResult ok = new BillingResult(BillingClient.BillingResponseCode.OK, "");
        for (BillingClient client : targets) client.deliverPurchases(ok, list);
        return purchase.getOriginalJson();
    }

    public interface Signer {
        String sign(String signedData) throws Exception;
    }

    public static synchronized void reset() {
        products.clear();
        owned.clear();
        clients.clear();
        pendingFlowProductId = null;
    }

    static synchronized void register(BillingClient client) {
        if (!clients.contains(client)) clients.add(client);
    }

    static synchronized ProductDetails product(String productId) {
        return products.get(productId);
    }

    static synchronized void openFlow(String productId) {
        pendingFlowProductId = productId;
    }

    static synchronized List<Purchase> ownedPurchases() {
        return new ArrayList<>(owned);
    }

    static synchronized boolean acknowledge(String token) {
        for (int i = 0; i < owned.size(); i++) {
            Purchase p = owned.get(i);
            if (p.getPurchaseToken().equals(token)) {
                try {
                    JSONObject json = new JSONObject(p.getOriginalJson()).put("acknowledged", true);
                    owned.set(i, new Purchase(json.toString(), p.getSignature()));
                } catch (org.json.JSONException e) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
