/*
 * Reports a payment's outcome to the game, keyed by the order's id.
 */
package com.sysaria.sdk.base.callback;

public interface SZPaymentCallback {

    void onCreateOrderSuccess(String orderId);

    void onPaySuccess(String orderId);

    void onPayFailed(String orderId, String errorMsg);
}
