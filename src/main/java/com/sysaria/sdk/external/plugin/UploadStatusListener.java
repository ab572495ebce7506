/*
 * Handles the reply to a pay record upload. A failure increments the plugin's shared counter and
 * uploads again while it stays below 3. A success resets the counter and removes the saved order
 * from preferences.
 */
package com.sysaria.sdk.external.plugin;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.PayRecord;

import org.json.JSONObject;

class UploadStatusListener implements INetworkListener {
    final PayPlugin payPlugin;
    final PayRecord payRecord;

    UploadStatusListener(PayPlugin payPlugin, PayRecord payRecord) {
        this.payPlugin = payPlugin;
        this.payRecord = payRecord;
    }

    @Override
    public void onError(String msg) {
        payPlugin.uploadFailNumber++;
        SGameLog.e(msg + ",uploadFailNumber:" + payPlugin.uploadFailNumber);
        // Starting from 0, the first two failures retry and the third reaches 3 and stops, so a
        // record is sent at most three times in a row.
        if (payPlugin.uploadFailNumber < 3) {
            // 失败继续上报，成功不再上报
            payPlugin.uploadPayRecord(this.payRecord);
        }
    }

    @Override
    public void onFinished(JSONObject object) {
        SGameLog.i("updateYYBOrderStatus:" + object.toString());
        payPlugin.uploadFailNumber = 0;
        payPlugin.clearOrderInfo(this.payRecord.getOrderId());
    }
}
