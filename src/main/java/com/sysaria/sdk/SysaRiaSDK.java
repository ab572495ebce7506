/*
 * Routes the game's calls to SZSDK and to the configured plug-ins, and turns plug-in answers into
 * the game's callback interfaces. One shared instance keeps the callback given to init and the
 * current account, so init has to run before login or logout. onCreate loads the config that
 * callPlugins and trackEvent read. Account calls (login, pay, certification, logout, exit) go only
 * to SZSDK. Lifecycle and role calls also reach each plug-in through reflection, and events also
 * reach each analytics plug-in.
 */
package com.sysaria.sdk;

import android.app.Activity;
import android.content.Intent;

import com.sysaria.sdk.base.IAnalyticPlugin;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.callback.SZCertInfoCallback;
import com.sysaria.sdk.base.callback.SZExitCallback;
import com.sysaria.sdk.base.callback.SZPaymentCallback;
import com.sysaria.sdk.base.callback.SZSDKCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.config.SZSDKConstant;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.internal.SZBaseConfigHelper;
import com.sysaria.sdk.utils.JSONUtils;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

/**
 * The game's entry to the SDK. It turns the game's calls into SZSDK calls and the plug-in answers
 * (10000 success, 10001 failure) into the game's callbacks.
 */
public class SysaRiaSDK {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static SysaRiaSDK instance;

    /**
     * Set by init and used by login and logout to report, so calling either before init leaves it
     * null.
     */
    private SZSDKCallback sdkCallback;
    /**
     * The account of the last successful login; null before any login and again after a successful
     * logout.
     */
    private SZUserInfo userInfo;

    public static SysaRiaSDK getInstance() {
        if (instance == null) {
            instance = new SysaRiaSDK();
        }
        return instance;
    }

    public void onCreate(Activity activity) {
        // Loaded before the plug-ins are called, because callPlugins takes its plug-in list from
        // this config.
        SZBaseConfigHelper.getInstance().load(activity);
        callPlugins("onCreate", new Class[]{Activity.class}, activity);
    }

    public void init(Activity activity, final SZSDKCallback callback) {
        sdkCallback = callback;
        // Only this call's outcome goes to the callback passed here; the stored copy serves the
        // later login and logout answers.
        SZSDK.getInstance().init(activity, new IPluginCallback() {
            @Override
            public void onFinished(int code, String data) {
                if (code == 10000) {
                    callback.onInitSuccess();
                } else {
                    callback.onInitFail(code, data);
                }
            }
        });
    }

    public void login(Activity activity) {
        SZSDK sdk = SZSDK.getInstance();
        sdk.login(activity, sdk.getRoleInfo(), new IPluginCallback() {
            @Override
            public void onFinished(int code, String data) {
                if (code != 10000) {
                    sdkCallback.onLoginFail(code, data);
                    return;
                }
                JSONObject json = JSONUtils.string2JSON(data);
                SZUserInfo info = new SZUserInfo();
                info.setUid(JSONUtils.getString(json, "uid"));
                info.setToken(JSONUtils.getString(json, "token"));
                // Another account while one is still logged in is a switch.
                boolean isSwitchAccount = userInfo != null && !userInfo.getUid().equals(info.getUid());
                // Replaced before the callback, so getUserInfo inside onLoginSuccess already
                // returns the new account. Example: after uid "a", a login as "b" reports a
                // switch, while "a" again does not, nor does any login after logout cleared
                // userInfo.
                userInfo = info;
                sdkCallback.onLoginSuccess(info, isSwitchAccount);
            }
        });
    }

    public void pay(Activity activity, final SZOrderInfo orderInfo, final SZPaymentCallback callback) {
        SZSDK.getInstance().pay(activity, orderInfo, new IPluginCallback() {
            @Override
            public void onFinished(int code, String data) {
                if (code == 10000) {
                    // Both outcomes carry the game's own item order id so it can match the answer
                    // to its order; a failure passes the plug-in's data as the message.
                    callback.onPaySuccess(orderInfo.getItemOrderId());
                } else {
                    callback.onPayFailed(orderInfo.getItemOrderId(), data);
                }
            }
        });
    }

    public void getCertificationInfo(SZCertInfoCallback callback) {
        SZSDK.getInstance().getCertificationInfo(certCallback(callback));
    }

    public void requestCertification(SZCertInfoCallback callback) {
        SZSDK.getInstance().requestCertification(certCallback(callback));
    }

    /**
     * The plug-in answers "-1" (not logged in), "0" (not verified) or "1" (verified).
     */
    private IPluginCallback certCallback(final SZCertInfoCallback callback) {
        return new IPluginCallback() {
            @Override
            public void onFinished(int code, String data) {
                // Only code 10000 reaches the game, with the text parsed to an int; any other code
                // calls nothing.
                if (code == 10000) {
                    callback.onGetCertInfoSuccess(Integer.parseInt(data));
                }
            }
        };
    }

    public void logout(Activity activity) {
        SZSDK.getInstance().logout(activity, new IPluginCallback() {
            @Override
            public void onFinished(int code, String data) {
                if (code == 10000) {
                    // Cleared only on success, so the next login is not treated as a switch; a
                    // failed logout keeps the account.
                    userInfo = null;
                    sdkCallback.onLogoutSuccess();
                } else {
                    sdkCallback.onLogoutFail(code, data);
                }
            }
        });
    }

    public void exit(Activity activity, final SZExitCallback callback) {
        SZSDK.getInstance().exit(activity, new IPluginCallback() {
            @Override
            public void onFinished(int code, String data) {
                if (code == 10000) {
                    callback.onExitSuccess();
                } else {
                    callback.onExitFail(code, data);
                }
            }
        });
    }

    public void updateRoleInfo(boolean isCreateRole, SZRoleInfo roleInfo) {
        // SZSDK gets no callback here. getMethod matches the exact types given, so a plug-in's
        // updateRoleInfo is called only if it declares Boolean, SZRoleInfo and IPluginCallback
        // parameters.
        SZSDK.getInstance().updateRoleInfo(isCreateRole, roleInfo, null);
        callPlugins("updateRoleInfo", new Class[]{Boolean.class, SZRoleInfo.class, IPluginCallback.class},
                isCreateRole, roleInfo, null);
    }

    public void trackEvent(String name, Map<String, Object> params) {
        SZSDK.getInstance().trackEvent(name, params);
        // Each analytics plug-in then gets the same event, in the order the settings list them.
        for (IAnalyticPlugin plugin : SZBaseConfigHelper.getInstance().getSdkConfig().getAnalyticPluginList()) {
            plugin.trackEvent(name, params);
        }
    }

    public void onStart(Activity activity) {
        callPlugins("onStart", new Class[]{Activity.class}, activity);
    }

    public void onResume(Activity activity) {
        // onResume and onStop also go to SZSDK before the plug-ins; the other lifecycle calls
        // reach only the plug-ins.
        SZSDK.getInstance().onResume(activity);
        callPlugins("onResume", new Class[]{Activity.class}, activity);
    }

    public void onPause(Activity activity) {
        callPlugins("onPause", new Class[]{Activity.class}, activity);
    }

    public void onStop(Activity activity) {
        SZSDK.getInstance().onStop(activity);
        callPlugins("onStop", new Class[]{Activity.class}, activity);
    }

    public void onDestroy(Activity activity) {
        callPlugins("onDestroy", new Class[]{Activity.class}, activity);
    }

    public void onNewIntent(Intent intent) {
        callPlugins("onNewIntent", new Class[]{Intent.class}, intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // int.class matches plug-in methods with primitive int parameters; invoke unboxes the
        // boxed arguments.
        callPlugins("onActivityResult", new Class[]{int.class, int.class, Intent.class}, requestCode, resultCode, data);
    }

    /**
     * Plug-ins take lifecycle and role calls only if they declare a public method of that name.
     */
    private void callPlugins(String name, Class<?>[] types, Object... args) {
        // Plug-ins come in the order the settings name them, each once even if listed under
        // several kinds.
        for (Object plugin : SZBaseConfigHelper.getInstance().getSdkConfig().getPlugins()) {
            Method method;
            try {
                // getMethod finds public methods only, inherited ones included; a plug-in without
                // one is skipped quietly.
                method = plugin.getClass().getMethod(name, types);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                // A plug-in's failure is logged and the loop goes on, so one plug-in can't stop
                // the rest from getting the call.
                method.invoke(plugin, args);
            } catch (Exception e) {
                SGameLog.e(plugin.getClass().getSimpleName() + "." + name + " failed: " + e);
            }
        }
    }

    public SZUserInfo getUserInfo() {
        return userInfo;
    }

    public String getSDKVersion() {
        return SZSDKConstant.SDK_VERSION;
    }

    public SZSDKCallback getSdkCallback() {
        return sdkCallback;
    }

    public Map<String, Object> getConfigMap() {
        return SZBaseConfigHelper.getInstance().getConfigMap();
    }
}
