/*
 * Handles the common-config response during SDK startup. A parsed result replaces the shared
 * HttpUrlConstants URLs and moves on to the server-config request. An error re-requests with a
 * higher retry count.
 */
package com.sysaria.sdk.external;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.HttpUrlConstants;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.BaseCommConfigInfo;

import org.json.JSONObject;

class CommConfigListener implements INetworkListener {

    CommConfigListener(SZSDK sdk, int retryNum) {
        this.sdk = sdk;
        this.retryNum = retryNum;
    }

    final SZSDK sdk;
    final int retryNum;

    @Override
    public void onError(String msg) {
        SGameLog.e(sdk.tag, "getCommConfig error " + msg + " curRetryNum:" + retryNum);
        int localRetryNum = retryNum;
        // Retries while the count is under 3, so loadCommConfig runs with 0, 1, 2 and 3, which is
        // four requests at most. After that, startup stops without calling the init callback.
        if (localRetryNum < 3) {
            localRetryNum = localRetryNum + 1;
            SGameLog.e(sdk.tag, "getCommConfig error 重试 localRetryNum:" + localRetryNum);
            sdk.loadCommConfig(localRetryNum);
        }
    }

    @Override
    public void onFinished(JSONObject response) {
        SGameLog.e(sdk.tag, "getCommConfig response: " + response);
        BaseCommConfigInfo info = sdk.sdkDataManager.parseCommConfig(response);
        // A response that does not parse also ends startup here, with no URL change and no
        // callback.
        if (info != null) {
            SGameLog.e(sdk.tag, "getCommConfig response parse result: " + info.toString());
            HttpUrlConstants.COMM_BASE_URL = info.getBaseUrl();
            HttpUrlConstants.COMM_PAY_URL = info.getPayUrl();
            HttpUrlConstants.COMM_BOSS_URL = info.getBossUrl();
            HttpUrlConstants.COMM_H5_URL = info.getH5Url();
            HttpUrlConstants.resetUrl();
            sdk.loadServerConfig();
        }
    }

}
