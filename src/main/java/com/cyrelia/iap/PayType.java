/*
 * How a payment was made; the channel sets it on the IapContext.
 */
package com.cyrelia.iap;

public enum PayType {
    INLINE
}
