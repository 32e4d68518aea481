package com.cyrelia.iap.base;

public final class Iap {
    private Iap() {
    }

    /**
     * A product as the store channel describes it.
     */
    public static class Product {
        public String productId;
        public String title;
        public String price;
        public String currency;
    }
}
