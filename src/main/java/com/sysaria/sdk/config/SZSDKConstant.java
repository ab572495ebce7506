/*
 * Gathers the fixed strings the SDK shares, so each key name or value is defined once. All are
 * compile-time constants, so Java copies their values into the classes that read them; a changed
 * value only reaches classes that are compiled again against this one.
 */
package com.sysaria.sdk.config;

public class SZSDKConstant {

    public static final String SDK_VERSION = "1.2.6";

    public static final String SAND_BOX_SDK_CONFIG_URL = "sandBoxSdkConfigUrl";

    public static final String SDK_CONFIG_URL = "sdkConfigUrl";

    /**
     * Unlike most of its neighbours, this holds a value to use rather than a key name.
     */
    public static final String SDK_DEFAULT_PACKAGE_CHANNEL = "sz";

    public static final String SDK_VERSION_NAME = "sdkVersion";

    public static final String APP_ID_NAME = "appId";

    public static final String APP_CHANNEL_NAME = "appChannel";

    public static final String APP_KEY_NAME = "appKey";

    public static final String SDK_LOGIN_SUPPORT_NAME = "sdkLoginSupport";

    public static final String SDK_PAY_SUPPORT_NAME = "sdkPaySupport";

    public static final String SDK_ANALYTIC_SUPPORT_NAME = "sdkAnalyticSupport";

    public static final String SDK_DEFAULT_NAME = "sdkDefault";

    public static final String SDK_CHANNEL_NAME = "sdkChannel";

    public static final String PACKAGE_PLUGIN_NAME = "packagePluginName";

    public static final String PACKAGE_ID_NAME = "packageId";

    public static final String PACKAGE_CHANNEL_NAME = "packageChannel";

    public static final String SDK_SUPPORT_PACKAGE_NAME = "sdkSupportPackageName";

    public static final String SDK_DEFAULT_PACKAGE_NAME = "sdkDefaultPackageName";

    /**
     * These suffixes are appended to a base name, so "Foo" + PLUGIN_NAME_SUFFIX gives "FooPlugin"
     * and "Foo" + SDK_NAME_SUFFIX gives "FooSDK".
     */
    public static final String PLUGIN_NAME_SUFFIX = "Plugin";

    public static final String SDK_NAME_SUFFIX = "SDK";

    public static final String SDK_LOGOUT = "sdkLogout";

    public static final String SDK_SANDBOX = "sdkSandBox";

    /**
     * These four values share the SysaRiaSDK prefix, the same text that ends the class name
     * SDKInvoker loads by reflection.
     */
    public static final String SDKINIT = "SysaRiaSDKInit";

    public static final String SDKPAY = "SysaRiaSDKPay";

    public static final String SDKLOGIN = "SysaRiaSDKLogin";

    public static final String SDKEVENT = "SysaRiaSDKEvent";

    public static final String META_GAME_ID_NAME = "SZ_GAME_ID";

    public static final String META_MAIN_CLASS = "SZ_MAIN_ACTIVITY";

    public static final String META_IS_SANDBOX = "IS_SANDBOX";

    public static final String SP_DEVICE_GUID = "sz_device_guid";

    public static final String SDK_PLUGIN_INIT_NOTIFY = "sdkPluginInitNotify";

    public static final String RG_PAY_PRODUCT_JSON = "rg_sdk_pay_product";

    /**
     * sdk 拆分-公用key
     */
    public static final String SDK_BASE_COMM_URL = "baseKey";

    public static final String SDK_PLATFORM = "platform";

}
