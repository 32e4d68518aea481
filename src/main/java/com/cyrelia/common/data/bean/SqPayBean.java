/*
 * Carries one order the game asks to pay for, filled through chained setters that each return the
 * same bean. Only the order id, the product id and the money have getters, and PayInfoModel copies
 * exactly those three when Platform.pay hands the order to the channel. The other fields have no
 * getter and are only stored here.
 */
package com.cyrelia.common.data.bean;

public class SqPayBean {
    private String orderId;
    private String productName;
    private String productDesc;
    private String productId;
    private String currencyName;
    private String serverId;
    private String serverName;
    private String extend;
    /**
     * The role id is a long here, while RoleInfoBean keeps it as a String.
     */
    private long roleId;
    private String roleName;
    private int roleLevel;
    /**
     * The amount stays a float all the way to PayInfoModel.money.
     */
    private float money;
    private String time;
    private String sign;
    private int radio;

    /**
     * Chained like RoleInfoBean, e.g. new
     * SqPayBean().setOrderId("a1").setProductId("p1").setMoney(6f).
     */
    public SqPayBean setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public SqPayBean setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public SqPayBean setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    public SqPayBean setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public SqPayBean setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
        return this;
    }

    public SqPayBean setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public SqPayBean setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public SqPayBean setExtend(String extend) {
        this.extend = extend;
        return this;
    }

    public SqPayBean setRoleId(long roleId) {
        this.roleId = roleId;
        return this;
    }

    public SqPayBean setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public SqPayBean setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public SqPayBean setMoney(float money) {
        this.money = money;
        return this;
    }

    public SqPayBean setTime(String time) {
        this.time = time;
        return this;
    }

    public SqPayBean setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public SqPayBean setRadio(int radio) {
        this.radio = radio;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Read by PayInfoModel; it is 0.0 if setMoney was never called.
     */
    public float getMoney() {
        return money;
    }
}
