package com.cyrelia.iap;

/**
 * One payment's context; the channel records how it paid.
 */
public class IapContext {
    private PayType payType;

    public void setPayType(PayType payType) {
        this.payType = payType;
    }
}
