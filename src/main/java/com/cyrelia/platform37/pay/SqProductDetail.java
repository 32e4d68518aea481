package com.cyrelia.platform37.pay;

/**
 * A product as the game receives it, written as JSON by Gson.
 */
public class SqProductDetail {
    public String productId;
    public String title;
    public String price;
    public String currency;
}
