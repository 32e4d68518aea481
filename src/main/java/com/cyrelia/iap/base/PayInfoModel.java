/*
 * Copies the order id, the product id and the money out of a SqPayBean at construction; later
 * changes to the bean do not reach it.
 */
package com.cyrelia.iap.base;

import com.cyrelia.common.data.bean.SqPayBean;

/**
 * What the channel needs of an order.
 */
public class PayInfoModel {
    public final String orderId;
    public final String productId;
    public final float money;

    public PayInfoModel(SqPayBean payBean) {
        this.orderId = payBean.getOrderId();
        this.productId = payBean.getProductId();
        this.money = payBean.getMoney();
    }
}
