/*
 * Turns a third-party login result into an account binding on the owner. A 10000 code has its uid,
 * token and ext extracted and passed to bindThirdAccount. Any other code closes the loading dialog
 * and forwards 10001 with the raw data.
 */
package com.sysaria.sdk.external.plugin;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

class ThirdLoginCallback implements IPluginCallback {
    final LoginPlugin owner;
    final String pluginName;
    final IPluginCallback callback;

    ThirdLoginCallback(LoginPlugin owner, String pluginName, IPluginCallback callback) {
        this.owner = owner;
        this.pluginName = pluginName;
        this.callback = callback;
    }

    @Override
    public void onFinished(int resultCode, String retData) {
        SGameLog.i("startThirdLogin onFinished:" + retData);
        if (resultCode == 10000) {
            JSONObject jsonObject = JSONUtils.string2JSON(retData);

            String uid = JSONUtils.getString(jsonObject, "uid");
            String token = JSONUtils.getString(jsonObject, "token");
            String ext = JSONUtils.getString(jsonObject, "ext");
            boolean isRefreshLogin = JSONUtils.getBoolean(jsonObject, "isRefreshLogin");
            SGameLog.i("startThirdLogin isRefreshLogin:" + isRefreshLogin);
            // For a refresh login, null is passed instead of the caller's callback.
            owner.bindThirdAccount(false, uid, token, ext, pluginName, isRefreshLogin ? null : callback);

        } else {
            owner.dismissLoadingDialog();
            if (callback != null) {
                callback.onFinished(10001, retData);
            }
        }
    }
}
