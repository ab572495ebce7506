/*
 * A test channel plug-in that answers at once with code 10000. Login hands back a fixed user,
 * yyb_user with token yyb_token and ext yyb_ext. Pay reports success with ysdkType qq. exit does
 * nothing, and the plug-in always claims pay support, with channel type 2.
 */
package com.sysaria.sdk.thirdplugin;

import android.app.Activity;

import com.sysaria.sdk.base.ILoginPlugin;
import com.sysaria.sdk.base.IPayPlugin;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZPayChannelInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;

/**
 * A channel plug-in as a game's integrator hands one in: it logs its user in and pays every order.
 */
public class YYBPlugin implements ILoginPlugin, IPayPlugin {

    @Override
    public void init(Activity activity, IPluginCallback callback) {
        // Only init checks for a null callback. login, logout and pay call theirs unconditionally.
        if (callback != null) {
            callback.onFinished(10000, null);
        }
    }

    @Override
    public void login(Activity activity, IPluginCallback callback, SZRoleInfo roleInfo) {
        callback.onFinished(10000, "{\"uid\":\"yyb_user\",\"token\":\"yyb_token\",\"ext\":\"yyb_ext\"}");
    }

    @Override
    public void logout(Activity activity, IPluginCallback callback) {
        callback.onFinished(10000, null);
    }

    @Override
    public void exit(Activity activity, IPluginCallback callback) {
    }

    @Override
    public void pay(Activity activity, IPluginCallback callback, SZOrderInfo orderInfo) {
        callback.onFinished(10000, "{\"ysdkType\":\"qq\"}");
    }

    @Override
    public SZPayChannelInfo getPayChannelInfo() {
        SZPayChannelInfo info = new SZPayChannelInfo();
        info.setChannelType(2);
        return info;
    }

    @Override
    public boolean isSupportPay(Activity activity) {
        return true;
    }
}
