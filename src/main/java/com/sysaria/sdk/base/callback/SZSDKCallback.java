/*
 * Reports init, login and logout outcomes to the game; the SDK keeps the one given at init for
 * later logins and logouts.
 */
package com.sysaria.sdk.base.callback;

import com.sysaria.sdk.base.model.SZUserInfo;

public interface SZSDKCallback {

    void onInitSuccess();

    void onInitFail(int code, String msg);

    void onLoginSuccess(SZUserInfo userInfo, boolean isSwitchAccount);

    void onLoginFail(int code, String msg);

    void onLogoutSuccess();

    void onLogoutFail(int code, String msg);
}
