// Stand-in for Play Billing's QueryPurchaseHistoryParams.
package com.android.billingclient.api;

public final class QueryPurchaseHistoryParams {
    private final String productType;
    private QueryPurchaseHistoryParams(String type) { productType = type; }
    public String getProductType() { return productType; }
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String type;
        public Builder setProductType(String type) { this.type = type; return this; }
        public QueryPurchaseHistoryParams build() { return new QueryPurchaseHistoryParams(type); }
    }
}
