/*
 * Handles the server-config response that ends SDK startup. On error it asks SZSDK to repeat the
 * request with one more retry count until the limit, then reports failure. On success it parses
 * the config, starts the configured plugin, logs the init events and shows the server's notices
 * before reporting success.
 */
package com.sysaria.sdk.external;

import android.app.Activity;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.internal.SZSDKHelper;

import org.json.JSONObject;

class ServerConfigListener implements INetworkListener {

    final SZSDK sdk;
    final Activity activity;
    final IPluginCallback callback;
    final int retryNum;

    ServerConfigListener(SZSDK sdk, Activity activity, IPluginCallback callback, int retryNum) {
        this.sdk = sdk;
        this.activity = activity;
        this.callback = callback;
        this.retryNum = retryNum;
    }

    @Override
    public void onError(String msg) {
        SGameLog.e(msg + ",curRetryNum:" + retryNum);
        // retryNum 0 and 1 lead to retries with 1 and 2. A failure at 2 gives 3, so after three
        // requests the sdkInitFail event and the failure code are sent.
        int localRetryNum = retryNum + 1;
        if (localRetryNum < 3) {
            sdk.requestServerConfig(activity, localRetryNum, callback);
        } else {
            SysaRiaSDK.getInstance().trackEvent("sdkInitFail", null);
            if (callback != null) {
                // Every plugin hears of the failure, with the failure code 10001.
                callback.onFinished(10001, msg);
            }
        }
    }

    @Override
    public void onFinished(JSONObject response) {
        SGameLog.e("getServerConfigInfo response:" + response.toString());
        sdk.sdkDataManager.parseServerConfig(response);
        boolean defaultPlugin = sdk.loginPlugin.isDefaultPlugin();
        String pluginName = sdk.sdkDataManager.getBaseInfo().getPackagePluginName();
        SGameLog.e(sdk.tag, "getServerConfigInfo pluginName " + pluginName);
        // A default login plugin gets no callback here, and the code 10000 below reports success
        // instead. Otherwise the callback passes to initPlugin and is not called in this method.
        SZSDKHelper.initPlugin(activity, defaultPlugin ? null : callback, pluginName);
        SysaRiaSDK.getInstance().trackEvent("sdkInit", null);
        // Uses the first-start flag read at init, so the install event goes out on every launch
        // until an install upload has succeeded.
        if (sdk.initHelper.isFirstStart()) {
            SGameLog.i("upload EVENT_FIRST_INSTALL");
            SysaRiaSDK.getInstance().trackEvent("install", null);
        }
        SysaRiaSDK.getInstance().trackEvent("sdkInitSuccess", null);
        sdk.startPopupNotice(sdk.sdkDataManager.getServerConfig().getNoticeList());
        if (defaultPlugin && callback != null) {
            callback.onFinished(10000, null);
        }
    }

}
