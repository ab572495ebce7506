/*
 * Carries an order's result as a single JSON string.
 */
package com.sysaria.sdk.base.model;

public class SZOrderResultInfo {

    private String orderInfoJson;

    public void setOrderInfoJson(String orderInfoJson) {
        this.orderInfoJson = orderInfoJson;
    }
}
