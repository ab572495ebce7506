/*
 * Handles the server reply to an account login. On failure it closes the loading dialog and
 * reports code 10001. On success it saves the session, adds fields to the reply JSON, records a
 * register or login analytics event and reports code 10000 with the enriched JSON. It then checks
 * pending payments and runs the owner's authentication handling.
 */
package com.sysaria.sdk.external.plugin;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.utils.JSONUtils;
import com.sysaria.sdk.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AccountLoginCallback implements INetworkListener{
    /**
     * Provides the activity used for preferences and the payment check, plus logToken and
     * handleAuthentic.
     */
    final LoginPlugin owner;
    final String pluginName;
    final IPluginCallback callback;

    AccountLoginCallback(LoginPlugin owner, String pluginName, IPluginCallback callback) {
        this.owner = owner;
        this.pluginName = pluginName;
        this.callback = callback;
    }

    @Override
    public void onError(String errorMsg) {
        SZSDK.getInstance().dismissLoadingDialog();
        if (callback != null) {
            callback.onFinished(10001, errorMsg);
        }
    }

    @Override
    public void onFinished(JSONObject retData) {
        String message = JSONUtils.getString(retData, "message");
        SZSDK.getInstance().dismissLoadingDialog();
        String uid = JSONUtils.getString(retData, "LOGIN_ACCOUNT");
        String token = JSONUtils.getString(retData, "SESSION_ID");
        int isRegister = JSONUtils.getInt(retData, "IS_REGISTER");
        // Login type 3 is written both to preferences here and into the reply JSON below, together
        // with the token and plugin name.
        SPUtils.put(owner.activity, "token", token);
        SPUtils.put(owner.activity, "loginPluginName", pluginName);
        SPUtils.put(owner.activity, "userLoginType", 3);
        try {
            retData.put("uid", uid);
            retData.put("token", token);
            retData.put("loginPluginName", pluginName);
            retData.put("userLoginType", 3);
        } catch (JSONException e) {

        }

        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("accountId", uid);
        // Only an IS_REGISTER value of 1 reports registerSuccess; any other value reports
        // loginSuccess with the same accountId map.
        if (isRegister == 1) {
            SysaRiaSDK.getInstance().trackEvent("registerSuccess", eventValues);
        } else {
            SysaRiaSDK.getInstance().trackEvent("loginSuccess", eventValues);
        }


        owner.logToken(uid, 1);
        if (callback != null) {
            // The caller receives the JSON after uid, token, plugin name and login type were
            // added, and before the payment check and authentication handling run.
            callback.onFinished(10000, retData.toString());
        }
        PayPlugin payPlugin = SZSDK.getInstance().getPayPlugin();
        if (payPlugin != null) {
            payPlugin.checkPayResult(owner.activity);
        }

        owner.handleAuthentic(retData);
    }
}
