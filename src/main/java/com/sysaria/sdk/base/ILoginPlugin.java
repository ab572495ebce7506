/*
 * Defines a login plug-in: start-up, login with the current role, logout and exit, each answering
 * through an IPluginCallback code and data.
 */
package com.sysaria.sdk.base;

import android.app.Activity;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZRoleInfo;

public interface ILoginPlugin {

    void init(Activity activity, IPluginCallback callback);

    void login(Activity activity, IPluginCallback callback, SZRoleInfo roleInfo);

    void logout(Activity activity, IPluginCallback callback);

    void exit(Activity activity, IPluginCallback callback);
}
