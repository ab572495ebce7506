package com.sysaria.sdk.external.plugin;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;

import org.json.JSONObject;

/**
 * Answer to the resend of a stored pay record: once the platform has it, the record is cleared.
 */
class CheckPayResultListener implements INetworkListener {
    final PayPlugin payPlugin;
    final String payOrderId;

    CheckPayResultListener(PayPlugin payPlugin, String payOrderId) {
        this.payPlugin = payPlugin;
        this.payOrderId = payOrderId;
    }

    @Override
    public void onError(String msg) {
        // The record is kept on error; only a reply clears it.
        SGameLog.e("checkPayResult onError:" + msg + ",channelOrderId:" + payOrderId);
    }

    @Override
    public void onFinished(JSONObject response) {
        SGameLog.i("checkPayResult onFinished:" + response);
        // Any reply clears the record, whatever its body says.
        payPlugin.clearOrderInfo(payOrderId);
    }
}
