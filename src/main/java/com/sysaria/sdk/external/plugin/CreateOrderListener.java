/*
 * Handles the server's reply to an order-creation request made for a channel pay plugin. A reply
 * with code 0 stores the returned "data" object as the order's item JSON and passes the order to
 * that plugin's pay method. A non-zero code or a network error is reported through
 * PayPlugin.onPayFail, which dismisses the dialogs and calls the game callback with 10001.
 */
package com.sysaria.sdk.external.plugin;

import android.app.Activity;

import com.sysaria.sdk.base.IPayPlugin;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZOrderResultInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

class CreateOrderListener implements INetworkListener {
    final PayPlugin payPlugin;
    final Activity activity;
    final SZOrderInfo orderInfo;
    final IPluginCallback callback;
    final IPayPlugin plugin;

    CreateOrderListener(PayPlugin payPlugin, Activity activity, SZOrderInfo orderInfo, IPluginCallback callback, IPayPlugin plugin) {
        this.payPlugin = payPlugin;

        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
        this.plugin = plugin;
    }

    @Override
    public void onError(String msg) {
        payPlugin.onPayFail(msg, this.callback);
        SZSDK.getInstance().dismissLoadingDialog();
    }

    @Override
    public void onFinished(JSONObject object) {
        SGameLog.e("startCreateOrder onFinished:" + object.toString());

        JSONObject jsonObject = JSONUtils.getJSONObject(object, "data");
        int errorCode = JSONUtils.getInt(object, "code");
        String reason = JSONUtils.getString(object, "message");
        String orderId = JSONUtils.getString(jsonObject, "order_id");

        SZSDK.getInstance().dismissLoadingDialog();
        // These three steps run before the code is checked, so they also happen for a rejected
        // order. Stored YYB orders are rechecked, and the pay event is tracked with the returned
        // order_id.
        payPlugin.checkPayResult(activity);
        payPlugin.trackPayEvent(orderInfo, orderId);
        if (errorCode == 0) {
            SZOrderResultInfo orderResultInfo = new SZOrderResultInfo();

            orderResultInfo.setOrderInfoJson(jsonObject.toString());
            // The item JSON is later parsed by PayPlugin.parseOrderId to recover order_id, for
            // example in handleYybPayResult.
            orderInfo.setItemJson(jsonObject.toString());

            plugin.pay(activity, new LoginResultCallback(this), orderInfo);

        } else {
            payPlugin.onPayFail(reason, callback);
        }

    }
}
