// Stand-in for Play Billing's BillingClient, talking to StandInPlayStore: connects at once, finds
// only the products and purchases that a test put there, and opens purchase flows that only a
// test's completePurchase ends.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;
        private BillingResponseCode() {}
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
        private SkuType() {}
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
        private ProductType() {}
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
        public static final String PRODUCT_DETAILS = "fff";
        private FeatureType() {}
    }

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) { return new Builder(); }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pending;

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
        public Builder enablePendingPurchases(PendingPurchasesParams params) { pending = true; return this; }
        public Builder enablePendingPurchases() { pending = true; return this; }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pending) throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            return new BillingClient(listener);
        }
    }

    private static BillingResult ok() { return new BillingResult(BillingResponseCode.OK, ""); }

    public void startConnection(BillingClientStateListener stateListener) {
        StandInPlayStore.register(this);
        ready = true;
        StandInPlayStore.post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    public void endConnection() { ready = false; }

    public boolean isReady() { return ready; }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected");
        return ok();
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected");
        String productId = params.getProductId();
        if (productId == null || StandInPlayStore.product(productId) == null) {
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "Item unavailable");
        }
        StandInPlayStore.openFlow(productId);
        return ok();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        boolean found = StandInPlayStore.acknowledge(params.getPurchaseToken());
        responseListener.onAcknowledgePurchaseResponse(found ? ok() : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        if (!ready) {
            responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, ""), new ArrayList<>());
            return;
        }
        responseListener.onQueryPurchasesResponse(ok(), StandInPlayStore.ownedPurchases());
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener responseListener) {
        if (!ready) {
            responseListener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, ""), null);
            return;
        }
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase p : StandInPlayStore.ownedPurchases()) {
            try {
                records.add(new PurchaseHistoryRecord(p.getOriginalJson(), p.getSignature()));
            } catch (org.json.JSONException ignored) {
            }
        }
        responseListener.onPurchaseHistoryResponse(ok(), records);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (!ready) {
            responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, ""), new ArrayList<>());
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ProductDetails details = StandInPlayStore.product(product.getProductId());
            if (details != null) found.add(details);
        }
        responseListener.onProductDetailsResponse(ok(), found);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, ""), null);
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            ProductDetails details = StandInPlayStore.product(sku);
            if (details != null) {
                ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
                found.add(new SkuDetails(sku, params.getSkuType(), offer.getFormattedPrice(), offer.getPriceAmountMicros(), offer.getPriceCurrencyCode()));
            }
        }
        responseListener.onSkuDetailsResponse(ok(), found);
    }

    void deliverPurchases(BillingResult result, List<Purchase> purchases) {
        StandInPlayStore.post(() -> listener.onPurchasesUpdated(result, new ArrayList<>(purchases)));
    }
}
