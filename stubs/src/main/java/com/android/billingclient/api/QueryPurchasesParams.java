// Stand-in for Play Billing's QueryPurchasesParams.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private final String productType;
    private QueryPurchasesParams(String type) { productType = type; }
    public String getProductType() { return productType; }
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String type;
        public Builder setProductType(String type) { this.type = type; return this; }
        public QueryPurchasesParams build() { return new QueryPurchasesParams(type); }
    }
}
