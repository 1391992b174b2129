// Stand-in for Play Billing's BillingFlowParams.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    private final SkuDetails skuDetails;
    private final List<ProductDetailsParams> productDetailsParams;

    private BillingFlowParams(SkuDetails skuDetails, List<ProductDetailsParams> params) {
        this.skuDetails = skuDetails;
        this.productDetailsParams = params;
    }

    public SkuDetails getSkuDetails() { return skuDetails; }
    public List<ProductDetailsParams> getProductDetailsParamsList() { return productDetailsParams; }

    /** The product id this flow buys: the first product details, else the sku. */
    public String getProductId() {
        if (!productDetailsParams.isEmpty()) return productDetailsParams.get(0).getProductDetails().getProductId();
        return skuDetails != null ? skuDetails.getSku() : null;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private SkuDetails skuDetails;
        private List<ProductDetailsParams> params = new ArrayList<>();
        public Builder setSkuDetails(SkuDetails details) { skuDetails = details; return this; }
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { params = new ArrayList<>(list); return this; }
        public BillingFlowParams build() { return new BillingFlowParams(skuDetails, params); }
    }

    public static final class ProductDetailsParams {
        private final ProductDetails productDetails;
        private ProductDetailsParams(ProductDetails details) { productDetails = details; }
        public ProductDetails getProductDetails() { return productDetails; }
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private ProductDetails details;
            public Builder setProductDetails(ProductDetails details) { this.details = details; return this; }
            public ProductDetailsParams build() { return new ProductDetailsParams(details); }
        }
    }
}
