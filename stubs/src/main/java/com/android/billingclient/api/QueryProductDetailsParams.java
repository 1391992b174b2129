// Stand-in for Play Billing's QueryProductDetailsParams.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    private final List<Product> products;
    private QueryProductDetailsParams(List<Product> products) { this.products = products; }
    public List<Product> getProductList() { return products; }
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private List<Product> products = new ArrayList<>();
        public Builder setProductList(List<Product> products) { this.products = new ArrayList<>(products); return this; }
        public QueryProductDetailsParams build() { return new QueryProductDetailsParams(products); }
    }

    public static final class Product {
        private final String productId;
        private final String productType;
        private Product(String id, String type) { productId = id; productType = type; }
        public String getProductId() { return productId; }
        public String getProductType() { return productType; }
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private String id;
            private String type;
            public Builder setProductId(String id) { this.id = id; return this; }
            public Builder setProductType(String type) { this.type = type; return this; }
            public Product build() { return new Product(id, type); }
        }
    }
}
