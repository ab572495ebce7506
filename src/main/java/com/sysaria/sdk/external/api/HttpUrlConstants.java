/*
 * Keeps every platform endpoint in static fields shared across the SDK. Callers assign the four
 * public base fields. resetUrl must run after that and again whenever a base changes, because each
 * endpoint is a string built at that moment and does not follow later changes. Until the first
 * resetUrl, every endpoint field is null.
 */
package com.sysaria.sdk.external.api;

/**
 * The platform's endpoints. The four base URLs come from the common config; resetUrl builds the
 * endpoints from them.
 */
public class HttpUrlConstants {

    /** The common config lives under the base URL of the game's settings. */
    public static final String COMM_CONFIG_PATH = "comm/config";

    public static String COMM_BASE_URL;
    public static String COMM_PAY_URL;
    public static String COMM_BOSS_URL;
    public static String COMM_H5_URL;

    public static String SERVER_CONFIG_URL;
    public static String INIT_URL;
    public static String INSTALL_URL;
    public static String LOGIN_URL;
    public static String REGISTER_URL;
    public static String REAL_NAME_URL;
    public static String BIND_ACCOUNT_URL;
    public static String ROLE_URL;
    public static String SMS_CODE_URL;
    public static String BIND_SMS_CODE_URL;
    public static String BIND_PHONE_URL;
    public static String UNBIND_PHONE_URL;
    public static String RESET_PASSWORD_URL;
    public static String CHANGE_PASSWORD_URL;
    public static String PAY_CONFIG_URL;
    public static String PLATFORM_ORDER_URL;
    public static String ORDER_URL;
    public static String ORDER_STATUS_URL;
    public static String PLAY_TIME_URL;
    public static String EVENT_URL;

    public static void resetUrl() {
        // Each endpoint is its base plus a path, so a base must end with the separator. A base
        // still null yields text such as "nullsdk/init", since string concatenation turns null
        // into "null".
        SERVER_CONFIG_URL = COMM_BASE_URL + "sdk/server_config";
        INIT_URL = COMM_BASE_URL + "sdk/init";
        INSTALL_URL = COMM_BASE_URL + "sdk/install";
        LOGIN_URL = COMM_BASE_URL + "user/login";
        REGISTER_URL = COMM_BASE_URL + "user/register";
        REAL_NAME_URL = COMM_BASE_URL + "user/real_name";
        BIND_ACCOUNT_URL = COMM_BASE_URL + "user/bind_account";
        ROLE_URL = COMM_BASE_URL + "user/role";
        SMS_CODE_URL = COMM_BASE_URL + "user/sms_code";
        BIND_SMS_CODE_URL = COMM_BASE_URL + "user/bind_sms_code";
        BIND_PHONE_URL = COMM_BASE_URL + "user/bind_phone";
        UNBIND_PHONE_URL = COMM_BASE_URL + "user/unbind_phone";
        RESET_PASSWORD_URL = COMM_BASE_URL + "user/reset_password";
        CHANGE_PASSWORD_URL = COMM_BASE_URL + "user/change_password";
        // Payment endpoints use COMM_PAY_URL and the play-time and event endpoints COMM_BOSS_URL;
        // all the rest use COMM_BASE_URL.
        PAY_CONFIG_URL = COMM_PAY_URL + "config";
        PLATFORM_ORDER_URL = COMM_PAY_URL + "platform_order";
        ORDER_URL = COMM_PAY_URL + "order";
        ORDER_STATUS_URL = COMM_PAY_URL + "order_status";
        PLAY_TIME_URL = COMM_BOSS_URL + "play_time";
        EVENT_URL = COMM_BOSS_URL + "event";
    }
}
