/*
 * Tells the SDK's callback that logout succeeded, after fetching that callback via SDKInvoker, and
 * does nothing when none is found.
 */
package com.sysaria.sdk.base;

import com.sysaria.sdk.base.callback.SZSDKCallback;

public class SDKBridge {

    /**
     * 通知SDK退出登录成功
     */
    public static void callSDKLogoutSuccess() {
        SZSDKCallback sdkCallback = sdkCallback();
        if (null != sdkCallback) {
            sdkCallback.onLogoutSuccess();
        }
    }

    public static SZSDKCallback sdkCallback() {
        return SDKInvoker.getSdkCallback();
    }


}
