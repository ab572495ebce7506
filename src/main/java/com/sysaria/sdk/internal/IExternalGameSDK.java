/*
 * Lists the calls the facade forwards: init, free and role-based login, pay, logout, exit,
 * certification request and lookup, role update and event tracking. hasLogin is the one call that
 * answers directly, and trackEvent takes no callback at all.
 */
package com.sysaria.sdk.internal;

import android.app.Activity;
import android.content.Context;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;

import java.util.Map;

/**
 * What the SDK core offers the facade; every result comes back through IPluginCallback.
 */
public interface IExternalGameSDK {

    void init(Activity context, IPluginCallback callback);

    void freeLogin(Activity context, IPluginCallback callback);

    void login(Activity context, SZRoleInfo roleInfo, IPluginCallback callback);

    boolean hasLogin(Context context);

    void pay(Activity context, SZOrderInfo orderInfo, IPluginCallback callback);

    void logout(Activity context, IPluginCallback callback);

    void exit(Activity context, IPluginCallback callback);

    void requestCertification(IPluginCallback callback);

    void getCertificationInfo(IPluginCallback callback);

    /**
     * isCreateRole is a boxed Boolean, so null can be passed; what null means is left to the
     * implementation.
     */
    void updateRoleInfo(Boolean isCreateRole, SZRoleInfo roleInfo, IPluginCallback callback);

    void trackEvent(String name, Map<String, Object> params);
}
