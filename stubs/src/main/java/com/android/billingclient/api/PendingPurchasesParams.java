// Stand-in for Play Billing's PendingPurchasesParams.
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    private final boolean oneTimeProducts;
    private PendingPurchasesParams(boolean oneTime) { oneTimeProducts = oneTime; }
    public boolean isOneTimeProductsEnabled() { return oneTimeProducts; }
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private boolean oneTime;
        public Builder enableOneTimeProducts() { oneTime = true; return this; }
        public PendingPurchasesParams build() { return new PendingPurchasesParams(oneTime); }
    }
}
