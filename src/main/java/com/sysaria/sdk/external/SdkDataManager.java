/*
 * Keeps the state the SDK learns during start-up and sends every platform request through
 * NetworkManager, whose answers arrive on the main thread. requestCommConfig takes its base URL
 * from the caller. Every other request uses an HttpUrlConstants endpoint, which exists only after
 * the base URLs are set and resetUrl has run. parseServerConfig fills the server config, init
 * data, login rule and user data, and uploadInitInfo stores the init info once the platform
 * accepts it. All other requests post a body and leave the reply to the caller's listener without
 * changing this object.
 */
package com.sysaria.sdk.external;

import com.sysaria.sdk.config.SZSDKConfig;
import com.sysaria.sdk.external.api.HttpUrlConstants;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.api.NetworkManager;
import com.sysaria.sdk.external.model.AdRequestInfo;
import com.sysaria.sdk.external.model.BaseCommConfigInfo;
import com.sysaria.sdk.external.model.BindParams;
import com.sysaria.sdk.external.model.InitData;
import com.sysaria.sdk.external.model.InitInfo;
import com.sysaria.sdk.external.model.InstallInfo;
import com.sysaria.sdk.external.model.LimitInfo;
import com.sysaria.sdk.external.model.LoginParams;
import com.sysaria.sdk.external.model.LoginRule;
import com.sysaria.sdk.external.model.OrderRequest;
import com.sysaria.sdk.external.model.PayRecord;
import com.sysaria.sdk.external.model.PlayTimeRequest;
import com.sysaria.sdk.external.model.RoleParams;
import com.sysaria.sdk.external.model.SelectItem;
import com.sysaria.sdk.external.model.ServerConfig;
import com.sysaria.sdk.external.model.UserData;
import com.sysaria.sdk.internal.SZSDKBaseInfo;
import com.sysaria.sdk.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds what the settings and the platform gave the SDK, and sends every platform request.
 */
public class SdkDataManager {

    private SZSDKBaseInfo baseInfo;
    private SZSDKConfig sdkConfig;
    /**
     * serverConfig, initData, loginRule and userData are all rebuilt by each parseServerConfig
     * call and are null before the first one.
     */
    private ServerConfig serverConfig;
    private InitData initData;
    /**
     * Set only when the platform accepts uploadInitInfo; a failed upload leaves the earlier value.
     */
    private InitInfo initInfo;
    private UserData userData;
    private LoginRule loginRule;

    public void setBaseInfo(SZSDKBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public SZSDKBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setSdkConfig(SZSDKConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public SZSDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public void requestCommConfig(String platform, String baseCommUrl, INetworkListener listener) {
        // The base URL must end with the separator, since COMM_CONFIG_PATH is appended to it as
        // is.
        post(baseCommUrl + HttpUrlConstants.COMM_CONFIG_PATH, body("platform", platform), listener);
    }

    /**
     * Null when the reply lacks the base URL, which stops the init chain.
     */
    public BaseCommConfigInfo parseCommConfig(JSONObject response) {
        String baseUrl = JSONUtils.getString(response, "base_url");
        if (baseUrl.isEmpty()) {
            return null;
        }
        BaseCommConfigInfo info = new BaseCommConfigInfo();
        info.setBaseUrl(baseUrl);
        // The other three URLs are taken as given, with no emptiness check.
        info.setPayUrl(JSONUtils.getString(response, "pay_url"));
        info.setBossUrl(JSONUtils.getString(response, "boss_url"));
        info.setH5Url(JSONUtils.getString(response, "h5_url"));
        return info;
    }

    public void requestServerConfig(String gameId, String packageId, INetworkListener listener) {
        // SERVER_CONFIG_URL stays null until HttpUrlConstants.resetUrl has run; posting to a null
        // URL throws in the worker and ends in onError.
        post(HttpUrlConstants.SERVER_CONFIG_URL, body("gameId", gameId, "packageId", packageId), listener);
    }

    public void parseServerConfig(JSONObject response) {
        serverConfig = new ServerConfig();
        try {
            // A notice that can't be read throws JSONException, caught here so the rest of the
            // reply still parses; the notice list is then left unset.
            serverConfig.setNoticeList(parsePopupNotices(response));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        serverConfig.setRealNameAuthHidden(JSONUtils.getBoolean(response, "real_name_hidden"));
        List<SelectItem> contacts = new ArrayList<>();
        JSONArray array = JSONUtils.getJSONArray(response, "contacts");
        // Each contact keeps its title and content, in the array's order.
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            contacts.add(new SelectItem(JSONUtils.getString(item, "title"), JSONUtils.getString(item, "content")));
        }
        serverConfig.setContactList(contacts);
        JSONObject init = JSONUtils.getJSONObject(response, "init_data");
        // pay_data is stored back as JSON text, not as an array.
        initData = new InitData(JSONUtils.getBoolean(init, "link_pay"), JSONUtils.getJSONArray(init, "pay_data").toString());
        JSONObject rule = JSONUtils.getJSONObject(response, "login_rule");
        // Null when no login_rule object is found, so readers of getLoginRule must check for null.
        loginRule = rule == null ? null : new LoginRule(JSONUtils.getBoolean(rule, "disabled"),
                JSONUtils.getBoolean(rule, "time_limited"), JSONUtils.getBoolean(rule, "time_checked"));
        // area is read from limit_info nested inside user_data.
        JSONObject limit = JSONUtils.getJSONObject(JSONUtils.getJSONObject(response, "user_data"), "limit_info");
        userData = new UserData(new LimitInfo(JSONUtils.getString(limit, "area")));
    }

    public List<String> parsePopupNotices(JSONObject response) throws JSONException {
        List<String> notices = new ArrayList<>();
        JSONArray array = JSONUtils.getJSONArray(response, "notices");
        for (int i = 0; i < array.length(); i++) {
            notices.add(array.getString(i));
        }
        return notices;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    public InitData getInitData() {
        return initData;
    }

    public InitInfo getInitInfo() {
        return initInfo;
    }

    public UserData getUserData() {
        return userData;
    }

    public LoginRule getLoginRule() {
        return loginRule;
    }

    public void uploadInstallInfo(InstallInfo info, INetworkListener listener) {
        // Model bodies such as this one are turned into JSON from their fields by NetworkManager,
        // with null fields left out.
        post(HttpUrlConstants.INSTALL_URL, info, listener);
    }

    /**
     * The init info counts as known once the platform has accepted it; the reply adds the tracking
     * app key.
     */
    public void uploadInitInfo(final InitInfo info, final INetworkListener listener) {
        post(HttpUrlConstants.INIT_URL, info, new INetworkListener() {
            @Override
            public void onError(String msg) {
                listener.onError(msg);
            }

            @Override
            public void onFinished(JSONObject response) {
                // The key is written onto the caller's own info object, and initInfo is set before
                // the listener runs, so the listener already sees both through getInitInfo.
                info.setTrackingAppKey(JSONUtils.getString(response, "tracking_app_key"));
                initInfo = info;
                listener.onFinished(response);
            }
        });
    }

    public void requestLogin(LoginParams params, INetworkListener listener) {
        post(HttpUrlConstants.LOGIN_URL, params, listener);
    }

    public void requestRegister(String userName, String password, INetworkListener listener) {
        post(HttpUrlConstants.REGISTER_URL, body("userName", userName, "password", password), listener);
    }

    public void requestRealNameAuth(String uid, String realName, String idNumber, INetworkListener listener) {
        post(HttpUrlConstants.REAL_NAME_URL, body("uid", uid, "realName", realName, "idNumber", idNumber), listener);
    }

    public void requestBindAccount(BindParams params, INetworkListener listener) {
        post(HttpUrlConstants.BIND_ACCOUNT_URL, params, listener);
    }

    public void uploadRoleInfo(RoleParams params, INetworkListener listener) {
        post(HttpUrlConstants.ROLE_URL, params, listener);
    }

    public void loadPayConfig(String packageId, String uid, INetworkListener listener) {
        post(HttpUrlConstants.PAY_CONFIG_URL, body("packageId", packageId, "uid", uid), listener);
    }

    public void requestPlatformOrder(OrderRequest params, INetworkListener listener) {
        post(HttpUrlConstants.PLATFORM_ORDER_URL, params, listener);
    }

    public void requestOrder(OrderRequest params, INetworkListener listener) {
        post(HttpUrlConstants.ORDER_URL, params, listener);
    }

    public void updateOrderStatus(PayRecord record, INetworkListener listener) {
        post(HttpUrlConstants.ORDER_STATUS_URL, record, listener);
    }

    public void requestSmsCode(String username, INetworkListener listener) {
        post(HttpUrlConstants.SMS_CODE_URL, body("userName", username), listener);
    }

    public void requestBindSmsCode(String phone, INetworkListener listener) {
        post(HttpUrlConstants.BIND_SMS_CODE_URL, body("phone", phone), listener);
    }

    public void requestBindPhone(String uid, String phone, String code, INetworkListener listener) {
        post(HttpUrlConstants.BIND_PHONE_URL, body("uid", uid, "phone", phone, "code", code), listener);
    }

    public void requestUnbindPhone(String uid, String code, INetworkListener listener) {
        post(HttpUrlConstants.UNBIND_PHONE_URL, body("uid", uid, "code", code), listener);
    }

    public void requestResetPassword(String userName, String code, String password, INetworkListener listener) {
        post(HttpUrlConstants.RESET_PASSWORD_URL, body("userName", userName, "code", code, "password", password), listener);
    }

    public void requestChangePassword(String uid, String oldPassword, String password, INetworkListener listener) {
        post(HttpUrlConstants.CHANGE_PASSWORD_URL, body("uid", uid, "oldPassword", oldPassword, "password", password),
                listener);
    }

    public void uploadPlayTime(PlayTimeRequest request, INetworkListener listener) {
        post(HttpUrlConstants.PLAY_TIME_URL, request, listener);
    }

    public void uploadCustomEvent(AdRequestInfo info, INetworkListener listener) {
        post(HttpUrlConstants.EVENT_URL, info, listener);
    }

    /**
     * A request body of key, value pairs.
     */
    private static JSONObject body(String... keysAndValues) {
        // Keys sit at even positions and values at odd ones, so the array must have even length or
        // the last key throws ArrayIndexOutOfBoundsException. Example: body("uid", "7", "code",
        // "1234") gives {"uid":"7","code":"1234"}. A null value removes its key, as JSONObject.put
        // does, so that field is not sent. A null key throws JSONException, which stops the loop
        // and leaves out that pair and all later pairs.
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    private void post(String url, Object body, INetworkListener listener) {
        // Every request goes through the one NetworkManager, so all of them run one after another
        // in call order and answer on the main thread.
        NetworkManager.getInstance().post(url, body, listener);
    }
}
