/*
 * Wraps the caller's callback for a pay result: the pay dialog is closed and checkUser runs with
 * the order and platform name before the code and message pass through unchanged.
 */
package com.sysaria.sdk.external.plugin;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;

class PayResultCallback implements IPluginCallback {
    final PayPlugin payPlugin;
    final SZOrderInfo orderInfo;
    final String platformName;
    final IPluginCallback callback;

    PayResultCallback(PayPlugin payPlugin, SZOrderInfo orderInfo, String platformName, IPluginCallback callback) {
        this.payPlugin = payPlugin;
        this.orderInfo = orderInfo;
        this.platformName = platformName;
        this.callback = callback;
    }

    @Override
    public void onFinished(int code, String msg) {
        payPlugin.dismissPayDialog();
        payPlugin.checkUser(orderInfo, platformName);
        callback.onFinished(code, msg);
    }
}
