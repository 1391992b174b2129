// Stand-in for Play Billing's ProductDetails (a one-time product with its offer price).
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    private final OneTimePurchaseOfferDetails offer;

    public ProductDetails(String productId, String productType, String title, OneTimePurchaseOfferDetails offer) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.offer = offer;
    }

    public String getProductId() { return productId; }
    public String getProductType() { return productType; }
    public String getTitle() { return title; }
    public String getName() { return title; }
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return offer; }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        public OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() { return formattedPrice; }
        public long getPriceAmountMicros() { return priceAmountMicros; }
        public String getPriceCurrencyCode() { return priceCurrencyCode; }
    }
}
