/*
 * Pairs an order id with its pay type, both given to the constructor and offered only through
 * getters.
 */
package com.sysaria.sdk.external.model;

public class PlatformOrder {

    private String orderId;
    private String payType;

    public PlatformOrder(String orderId, String payType) {
        this.orderId = orderId;
        this.payType = payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayType() {
        return payType;
    }
}
