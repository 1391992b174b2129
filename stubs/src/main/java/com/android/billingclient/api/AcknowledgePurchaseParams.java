// Stand-in for Play Billing's AcknowledgePurchaseParams.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private final String purchaseToken;
    private AcknowledgePurchaseParams(String token) { purchaseToken = token; }
    public String getPurchaseToken() { return purchaseToken; }
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String token;
        public Builder setPurchaseToken(String token) { this.token = token; return this; }
        public AcknowledgePurchaseParams build() { return new AcknowledgePurchaseParams(token); }
    }
}
