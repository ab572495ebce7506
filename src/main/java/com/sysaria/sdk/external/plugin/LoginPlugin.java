/*
 * Runs the SDK's account flow: when the package's plugin name occurs in the SDK default string,
 * login, logout and exit use the built-in dialogs and stored credentials, and otherwise they go to
 * the configured plugin of that name. Saved accounts sit in loginUsers, loaded at init and
 * rewritten as encrypted JSON under "loginUserList" on each change. handleLoginResult applies the
 * play-time rule to server login data and may block with a status dialog, ask for real-name data
 * or restart the timer. loginData, kept by handleAuthentic and onRealNameAuthed, is what
 * notifyLoginStatus reports to the last stored callback. init must run first.
 */
package com.sysaria.sdk.external.plugin;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.ILoginPlugin;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.config.SZSDKConfig;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKInitHelper;
import com.sysaria.sdk.external.SdkDataManager;
import com.sysaria.sdk.external.dialog.BundleKeys;
import com.sysaria.sdk.external.dialog.DialogHost;
import com.sysaria.sdk.external.dialog.DialogTemplateType;
import com.sysaria.sdk.external.dialog.ExitDialog;
import com.sysaria.sdk.external.dialog.GameTipDialog;
import com.sysaria.sdk.external.model.BindParams;
import com.sysaria.sdk.external.model.GameUserStatus;
import com.sysaria.sdk.external.model.LoginInfo;
import com.sysaria.sdk.external.model.LoginParams;
import com.sysaria.sdk.external.model.LoginRule;
import com.sysaria.sdk.external.model.LoginUser;
import com.sysaria.sdk.external.model.PlayTimeInfo;
import com.sysaria.sdk.external.model.RoleParams;
import com.sysaria.sdk.external.model.ServerConfig;
import com.sysaria.sdk.external.playtime.ResourceIds;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.internal.SZSDKBaseInfo;
import com.sysaria.sdk.utils.CommonUtils;
import com.sysaria.sdk.utils.DeviceUtils;
import com.sysaria.sdk.utils.JSONUtils;
import com.sysaria.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPlugin implements ILoginPlugin {

    /**
     * Set by init; showDialogWithArgs and showStatusDialog take its fragment manager, so they need
     * init to have run.
     */
    Activity activity;
    SdkDataManager sdkDataManager;
    /**
     * Null until handleAuthentic runs; notifyLoginStatus reads null or an empty token as not
     * logged in.
     */
    LoginInfo loginData;
    /**
     * Recomputed on each handleLoginResult from whether IDENTITY_ID is non-empty.
     */
    private boolean identityVerified;
    /**
     * Most recent account first; null until init, and addLoginUser and removeLoginUser do nothing
     * while it is null.
     */
    private List<LoginUser> loginUsers;
    DialogHost dialog; //全局弹窗，保证只有一个
    /**
     * Holds the callback from the latest queryLoginStatus or startRealNameAuth; each call replaces
     * it, so only the newest caller hears notifyLoginStatus.
     */
    private IPluginCallback pluginCallback;

    /**
     * Parses {"userList":[{"username","password"}]} from the stored string and decrypts each
     * password; an entry that throws while being read is skipped, so the others still load.
     */
    private List<LoginUser> loadLoginUsers() {
        List<LoginUser> list = new ArrayList<>();
        String users = (String) SPUtils.get(activity, "loginUserList", "");
        SGameLog.e("load loginUserList");
        JSONArray jsonArray = JSONUtils.getJSONArray(JSONUtils.string2JSON(users), "userList");
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject item = jsonArray.getJSONObject(i);
                LoginUser user = new LoginUser();
                user.setUsername(item.getString("username"));
                user.setPassword(SPUtils.decrypt(item.getString("password")));
                list.add(user);
            } catch (Exception e) {
                // skip malformed entries
            }
        }
        return list;
    }

    /**
     * Set true by the built-in logout; while true, login shows the login dialog instead of signing
     * in with stored credentials.
     */
    public boolean isLogout() {
        return (Boolean) SPUtils.get(activity, "isLogout", false);
    }

    /**
     * Built-in channel: the SDK's ExitDialog, which ignores outside touches, receives the
     * callback; other channels hand exit to the configured plugin of the package name, and an
     * unknown name reports 10001 with a message.
     */
    @Override
    public void exit(Activity activity, IPluginCallback callback) {
        String packageChannel = SZSDK.getInstance().getSdkBaseInfo().getPackagePluginName();
        String defaultChannel = SZSDK.getInstance().getSdkBaseInfo().getSdkDefault();
        SGameLog.i("exit:" + packageChannel);
        // contains is a substring test, so a package name of "ab" also matches a default of "abc";
        // login and logout use the same test.
        if (defaultChannel.contains(packageChannel)) {
            ExitDialog.create(callback)
                    .setOutsideCancelable(false)
                    .showDialog(activity.getFragmentManager());
        } else {
            SZSDKConfig sdkConfig = SZSDK.getInstance().getSdkConfig();
            int pluginIndex = sdkConfig.getPluginIndexByName(packageChannel);
            if (pluginIndex != -1) {
                SGameLog.i("doExit:" + packageChannel);
                ILoginPlugin loginPlugin = sdkConfig.getPluginList().get(pluginIndex);
                loginPlugin.exit(activity, callback);
            } else {
                callback.onFinished(10001, packageChannel + " login plugin not found.");
            }
        }
    }

    /**
     * Same test as exit, login and logout, but it returns false instead of throwing when the
     * default string is null; showLoginDialog gates on it.
     */
    public boolean isDefaultPlugin() {
        String packageChannel = SZSDK.getInstance().getSdkBaseInfo().getPackagePluginName();
        String sdkDefault = SZSDK.getInstance().getSdkBaseInfo().getSdkDefault();
        return sdkDefault != null && sdkDefault.contains(packageChannel);
    }


    public boolean isIdentityVerified() {
        return identityVerified;
    }

    /**
     * Does nothing without a stored callback; otherwise it always sends 10000 with the state as
     * the message.
     */
    public void notifyLoginStatus() {
        if (pluginCallback == null) {
            return;
        }
        // Example: token "t" with verify status 1 gives "1", and with 0 gives "0"; a null
        // loginData or an empty token gives "-1" whatever the verify status.
        boolean notLogin = loginData == null || TextUtils.isEmpty(loginData.getToken());
        String result;
        if (notLogin) {
            result = "-1"; // -1代表需要登录
        } else if (loginData.getVerifyStatus() == 1) {
            result = "1"; // 已实名
        } else {
            result = "0"; // 已登录，未实名
        }
        pluginCallback.onFinished(10000, result);
    }

    /**
     * Writes the list in order, so index 0 stays the most recent account, and each password goes
     * through SPUtils.encrypt. An empty list stores "" instead of an empty array, and a
     * JSONException leaves the previously stored value.
     */
    public void saveLoginUsers() {
        if (CommonUtils.isEmptyArray(loginUsers)) {
            SPUtils.put(activity, "loginUserList", "");
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < loginUsers.size(); i++) {
                LoginUser user = loginUsers.get(i);
                JSONObject item = new JSONObject();
                item.put("username", user.getUsername());
                item.put("password", SPUtils.encrypt(user.getPassword()));
                array.put(item);
            }
            JSONObject object = new JSONObject();
            object.put("userList", array);
            String json = object.toString();
            SGameLog.i("save loginUserList");
            SPUtils.put(activity, "loginUserList", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the activity, takes the data manager from SZSDK and loads saved accounts; call it
     * before login, dialogs or account-list changes.
     */
    @Override
    public void init(Activity activity, IPluginCallback callback) {
        this.activity = activity;
        this.sdkDataManager = SZSDK.getInstance().getSdkDataManager();
        this.loginUsers = loadLoginUsers();
    }

    /**
     * The built-in channel shows the login dialog when no plugin name has been stored or after a
     * logout, and otherwise signs in again with the stored name, decrypted password and saved
     * login type; other channels go through loginWithPlugin.
     */
    @Override
    public void login(Activity activity, IPluginCallback callback, SZRoleInfo roleInfo) {
        String lastLoginChannel = getLoginPluginName(activity);
        String packageChannel = SZSDK.getInstance().getSdkBaseInfo().getPackagePluginName();
        String defaultChannel = SZSDK.getInstance().getSdkBaseInfo().getSdkDefault();
        if (defaultChannel.contains(packageChannel)) {
            if ("".equals(lastLoginChannel)) {
                SGameLog.e("autoLogin warning : not log in. ");
                showLoginDialog(activity, callback);
            } else if (isLogout()) {
                showLoginDialog(activity, callback);
            } else {
                String userName = (String) SPUtils.get(activity, "loginUserName", "");
                String password = SPUtils.decrypt((String) SPUtils.get(activity, "loginPassword", ""));
                int loginType = getUserLoginType();
                loginWithAccount(userName, password, loginType, callback);
            }
        } else {
            loginWithPlugin(activity, packageChannel, callback);
        }
    }

    /**
     * Built-in channel: marks the logout so the next login shows the dialog, removes the float
     * button and stops the timer, then reports 10000 if a callback was given. Other channels pass
     * logout to their plugin, or report 10001 when it isn't configured.
     */
    @Override
    public void logout(Activity activity, IPluginCallback callback) {
        String packageChannel = SZSDK.getInstance().getSdkBaseInfo().getPackagePluginName();
        String defaultChannel = SZSDK.getInstance().getSdkBaseInfo().getSdkDefault();
        if (defaultChannel.contains(packageChannel)) {
            SPUtils.put(this.activity, "isLogout", true);
            SZSDK.getInstance().getSdkInitHelper().removeFloatView(activity); // 移除悬浮按钮
            SZSDK.getInstance().stopTimer(); // 停止计时器

            if (callback != null) {
                callback.onFinished(10000, "logout success");
            }
        } else {
            SZSDKConfig sdkConfig = SZSDK.getInstance().getSdkConfig();
            int pluginIndex = sdkConfig.getPluginIndexByName(packageChannel);
            if (pluginIndex != -1) {
                ILoginPlugin loginPlugin = sdkConfig.getPluginList().get(pluginIndex);
                loginPlugin.logout(activity, callback);
            } else {
                callback.onFinished(10001, packageChannel + " login plugin not found.");
            }
        }
    }

    private String getLoginPluginName(Context context) {
        return (String) SPUtils.get(context, "loginPluginName", "");
    }

    /**
     * Defaults to 1 when no type has been saved.
     */
    public int getUserLoginType() {
        return (Integer) SPUtils.get(activity, "userLoginType", 1);
    }

    /**
     * Returns the live list, so a caller's edits reach the next saveLoginUsers.
     */
    public List<LoginUser> getLoginUsers() {
        return loginUsers;
    }

    /**
     * The dialog can be closed and the data is optional here; the callback is stored so that
     * onRealNameAuthed later answers it through notifyLoginStatus.
     */
    public void startRealNameAuth(IPluginCallback callback) {
        pluginCallback = callback;
        Bundle args = new Bundle();
        args.putBoolean(BundleKeys.KEY_CLOSABLE, true);
        args.putBoolean(BundleKeys.KEY_REQUIRED, false);
        showDialogWithArgs(DialogTemplateType.REAL_NAME_AUTH, args);
    }

    /**
     * True once any plugin name is stored under "loginPluginName"; login compares against the same
     * "" default.
     */
    public boolean hasLoggedIn(Context context) {
        String lastLoginChannel = getLoginPluginName(context);
        SGameLog.e("loginPluginName:" + lastLoginChannel);
        return !"".equals(lastLoginChannel);
    }

    /**
     * Device fields are filled first, then credentials, guid and SDK version. If reading the
     * package or game id throws, the error is printed and the params are still returned, possibly
     * without those ids.
     */
    private LoginParams buildLoginParams(String userName, String userPwd) {
        SZSDKBaseInfo baseInfo = SZSDK.getInstance().getSdkBaseInfo();
        LoginParams params = new LoginParams();
        SZSDK.getInstance().getSdkInitHelper().fillDeviceInfo(params);
        params.setUserName(userName);
        params.setPassword(userPwd);
        params.setGuid(DeviceUtils.getGuid(activity));
        params.setSdkVersion(SysaRiaSDK.getInstance().getSDKVersion());
        try {
            params.setPackageId(baseInfo.getPackageId());
            params.setGameId(baseInfo.getGameId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public void startLogin(Activity activity, IPluginCallback callback) {
        showLoginDialog(activity, callback);
    }

    /**
     * An earlier login only logs a warning, and the plugin login still runs. An unconfigured
     * plugin name shows a toast and reports 10001 if a callback was given.
     */
    public void loginWithPlugin(Activity activity, String pluginName, IPluginCallback callback) {
        if (hasLoggedIn(activity)) {
            SGameLog.e("thirdPluginLogin warning : has logged by " + getLoginPluginName(activity));
        }
        SZSDKConfig sdkConfig = SZSDK.getInstance().getSdkConfig();
        int pluginIndex = sdkConfig.getPluginIndexByName(pluginName);
        if (pluginIndex == -1) {
            RGToast.showToast(activity, ResourceIds.getString("msg_unsupported_login_channel"));
            if (callback != null) {
                callback.onFinished(10001, ResourceIds.getString("msg_unsupported_login_channel"));
            }
            return;
        }
        // With no role saved in SZSDK, the plugin gets a blank role with server id 1.
        SZRoleInfo roleInfo = SZSDK.getInstance().getRoleInfo();
        if (roleInfo == null) {
            roleInfo = new SZRoleInfo();
            roleInfo.setRoleServerId(1);
        }
        ILoginPlugin plugin = sdkConfig.getPluginList().get(pluginIndex);
        // ThirdLoginCallback is built with this plugin, the plugin name and the caller's callback,
        // and receives the plugin's result.
        plugin.login(activity, new ThirdLoginCallback(this, pluginName, callback), roleInfo);
    }

    /**
     * Only the built-in channel has a login dialog; for other channels this returns without
     * showing one.
     */
    public void showLoginDialog(Activity activity, IPluginCallback callback) {
        if(!isDefaultPlugin()){
            return;
        }
        showDialog(DialogTemplateType.LOGIN_LAYOUT, activity.getFragmentManager());
    }

    /**
     * Sends the login request through sdkDataManager, so init must have run; the response goes to
     * a UserLoginCallback holding the name, password, login type and the caller's callback.
     */
    public void loginWithAccount(String userName, String userPwd, int loginType, IPluginCallback callback) {
        LoginParams params = buildLoginParams(userName, userPwd);
        UserLoginCallback loginCallback = new UserLoginCallback(this, userName, loginType, userPwd, callback);
        sdkDataManager.requestLogin(params, loginCallback);
    }

    private void onUserIndexChanged(String userName, int userIndex) {
    }

    /**
     * Null until handleAuthentic has run.
     */
    public LoginInfo getLoginInfo() {
        return loginData;
    }

    /**
     * Parses the notice list from the response and starts showing it; a JSONException is printed
     * and no notices are started.
     */
    private void showPopupNotices(JSONObject object) {
        SdkDataManager sdkDataManager = SZSDK.getInstance().getSdkDataManager();
        try {
            List<String> noticeList = sdkDataManager.parsePopupNotices(object);
            SZSDK.getInstance().startPopupNotice(noticeList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The plugin must be configured, or 10001 is reported before any request. A "bind" event is
     * tracked only when isBind, and the bind response goes to AccountLoginCallback with the plugin
     * name.
     */
    public void bindThirdAccount(boolean isBind, String userId, String account, String token, String pluginName, IPluginCallback callback) {
        SZSDKConfig sdkConfig = SZSDK.getInstance().getSdkConfig();
        int pluginIndex = sdkConfig.getPluginIndexByName(pluginName);
        if (pluginIndex == -1) {
            callback.onFinished(10001, pluginName + " login plugin not found.");
            return;
        }
        if (isBind) {
            SysaRiaSDK.getInstance().trackEvent("bind", null);
        }
        AccountLoginCallback listener = new AccountLoginCallback(this, pluginName, callback);
        sdkDataManager.requestBindAccount(buildUserParams(userId, account, token), listener);
    }

    /**
     * A null isCreateRole returns at once, so the role is neither stored nor sent. Otherwise the
     * role is saved in SZSDK before the upload, so later loginWithPlugin and bind calls use its
     * server id; without user info the uid is empty.
     */
    public void uploadRoleInfo(Boolean isCreateRole, SZRoleInfo roleInfo, IPluginCallback callback) {
        if (isCreateRole == null) {
            return;
        }
        SZUserInfo info = SysaRiaSDK.getInstance().getUserInfo();
        String userId = info != null ? info.getUid() : "";
        SZSDK.getInstance().setRoleInfo(roleInfo);
        RoleParams roleParams = buildRoleParams(userId, roleInfo);
        RoleUploadCallback listener = new RoleUploadCallback(this);
        sdkDataManager.uploadRoleInfo(roleParams, listener);
    }

    /**
     * identityVerified is set first, then a missing or disabled rule stops everything else. A
     * time-limited rule that isn't time-checked sets the timer totals and can block with a status
     * dialog before the real-name step. Example: state 1 with 120 of 90 minutes played shows
     * OVER_PLAY_TIME and returns; state 0 shows LOGIN_FORBIDDEN.
     */
    public void handleLoginResult(JSONObject data, boolean isAutoLogin) {
        String identityId = JSONUtils.getString(data, "IDENTITY_ID");
        int isAdult = JSONUtils.getInt(data, "IS_ADULT");
        identityVerified = !TextUtils.isEmpty(identityId);
        JSONObject playTimeJson = JSONUtils.getJSONObject(data, "ONLINE_PARMAS");
        PlayTimeInfo playTimeInfo = new PlayTimeInfo();
        playTimeInfo.parse(playTimeJson);
        LoginRule loginRule = sdkDataManager.getLoginRule();
        if (loginRule == null) {
            return;
        }
        // The rule is updated from this response before its flags are read below.
        loginRule.applyPlayTime(playTimeInfo);
        if (loginRule.isDisabled()) {
            return;
        }
        boolean timeLimited = loginRule.isTimeLimited();
        boolean checkTime = loginRule.isTimeChecked();
        if (timeLimited && !checkTime) {
            // The totals reach the timer even when a dialog below then blocks the login.
            SZSDK.getInstance().setTimerTotalTime(playTimeInfo.getTotalMinutes(), playTimeInfo.getPlayedMinutes());
            if (playTimeInfo.getState() != 1) {
                showStatusDialog(null, playTimeInfo.getMessage(), "", GameUserStatus.LOGIN_FORBIDDEN);
                return;
            } else if (playTimeInfo.getPlayedMinutes() >= playTimeInfo.getTotalMinutes()) {
                showStatusDialog(null, playTimeInfo.getMessage(), "", GameUserStatus.OVER_PLAY_TIME);
                return;
            }
        }
        // An unverified account gets the real-name dialog; under a time limit it can't be closed
        // and is required, and otherwise it is closable and optional.
        if (!identityVerified) {
            Bundle args = new Bundle();
            args.putBoolean(BundleKeys.KEY_CLOSABLE, !timeLimited);
            args.putBoolean(BundleKeys.KEY_REQUIRED, timeLimited);
            showDialogWithArgs(DialogTemplateType.REAL_NAME_AUTH, args);
        } else if (checkTime) {
            // Nothing to do
        } else if (isAdult != 1) {
            SGameLog.i("age is less 18");
            // A verified account without time checking whose IS_ADULT is not 1 has its timer
            // stopped and started again.
            SZSDK.getInstance().stopTimer();
            SZSDK.getInstance().startTimer();
        }
    }

    /**
     * Records the login's token and real-name state, so the certification query, pay and the float
     * menu see the account that logged in; a channel login has no LoginInfo yet.
     */
    void handleAuthentic(JSONObject retData) {
        if (loginData == null) {
            loginData = new LoginInfo();
        }
        loginData.setToken(JSONUtils.getString(retData, "token"));
        // Example: an empty IDENTITY_ID gives status 0, so with a token notifyLoginStatus reports
        // "0".
        loginData.setVerifyStatus(TextUtils.isEmpty(JSONUtils.getString(retData, "IDENTITY_ID")) ? 0 : 1);
        SZSDK.getInstance().getSdkInitHelper().setBindPhone(!TextUtils.isEmpty(JSONUtils.getString(retData, "PHONE")));
        SZSDK.getInstance().getSdkInitHelper().setAuth(loginData.getVerifyStatus() == 1);
    }

    /**
     * The platform accepted the real-name data: the account counts as verified, the play-time rules
     * run again with its new state, and the waiting certification query is answered.
     */
    public void onRealNameAuthed(JSONObject response) {
        // With no loginData, as on a channel login before handleAuthentic, only the auth flag and
        // the rules update, and notifyLoginStatus still reports "-1" because there is no token.
        if (loginData != null) {
            loginData.setVerifyStatus(1);
            loginData.setIdentityId(JSONUtils.getString(response, "IDENTITY_ID"));
            loginData.setIsAdult(JSONUtils.getInt(response, "IS_ADULT"));
        }
        SZSDK.getInstance().getSdkInitHelper().setAuth(true);
        handleLoginResult(response, false);
        notifyLoginStatus();
    }

    /**
     * Only writes the uid and login type to the log.
     */
    void logToken(String uid, int loginType) {
        SGameLog.i("logToken uid:" + uid + ",loginType:" + loginType);
    }

    /**
     * False when no login rule has been loaded.
     */
    public boolean isTimeRestricted() {
        LoginRule loginRule = sdkDataManager.getLoginRule();
        return loginRule != null && loginRule.isTimeLimited();
    }

    /**
     * False when no server config has been loaded.
     */
    public boolean isRealNameAuthHidden() {
        ServerConfig serverConfig = sdkDataManager.getServerConfig();
        return serverConfig != null && serverConfig.isRealNameAuthHidden();
    }

    /**
     * Stores the callback before answering, so a later onRealNameAuthed notifies it again.
     */
    public void queryLoginStatus(IPluginCallback callback) {
        pluginCallback = callback;
        notifyLoginStatus();
    }

    /**
     * A null roleInfo yields params with only the device fields and the user id; the numeric
     * server id is sent as a string.
     */
    private RoleParams buildRoleParams(String userId, SZRoleInfo roleInfo) {
        RoleParams params = new RoleParams();
        SZSDK.getInstance().getSdkInitHelper().fillDeviceInfo(params);
        params.setUserId(userId);
        if (roleInfo != null) {
            params.setRoleId(roleInfo.getRoleId());
            params.setRoleName(roleInfo.getRoleName());
            params.setRoleServerId(roleInfo.getRoleServerId() + "");
            params.setServerName(roleInfo.getServerName());
            params.setRoleLevel(roleInfo.getRoleLevel());
            params.setVipLevel(roleInfo.getVipLevel());
            params.setCombatPower(roleInfo.getCe());
            params.setCoin(roleInfo.getCoin());
            params.setPartyId(roleInfo.getPartyId());
            params.setPartyName(roleInfo.getPartyName());
            // Types map to role type as 1 to "1", 2 to "2" and 3 to "0"; type 4 sets the special
            // flag instead, and any other value leaves both unset.
            int type = roleInfo.getType();
            if (type == 1) {
                params.setRoleType("1");
            } else if (type == 2) {
                params.setRoleType("2");
            } else if (type == 3) {
                params.setRoleType("0");
            } else if (type == 4) {
                params.setSpecialFlag("1");
            }
        }
        return params;
    }

    /**
     * Channel comes from getPackageChannel, not the plugin name, and the role server id falls back
     * to 1 without a saved role. If reading the package id throws, the error is printed and the
     * server id is left unset.
     */
    private BindParams buildUserParams(String userId, String account, String token) {
        SZSDKBaseInfo baseInfo = SZSDK.getInstance().getSdkBaseInfo();
        BindParams params = new BindParams();
        SZSDK.getInstance().getSdkInitHelper().fillDeviceInfo(params);
        params.setChannel(baseInfo.getPackageChannel());
        params.setGuid(DeviceUtils.getGuid(activity));
        params.setSdkVersion(SysaRiaSDK.getInstance().getSDKVersion());
        try {
            params.setPackageId(baseInfo.getPackageId());
            SZRoleInfo roleInfo = SZSDK.getInstance().getRoleInfo();
            params.setRoleServerId(roleInfo == null ? 1 : roleInfo.getRoleServerId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.setUserId("");
        params.setToken(token);
        params.setAccount(account);
        params.setUserId(userId);
        return params;
    }

    /**
     * Dismisses the previous host dialog and keeps the new one in dialog, so only one is up; it
     * ignores back presses and outside touches. The init helper's template dialog is closed
     * afterwards as well.
     */
    public void showDialog(DialogTemplateType type, FragmentManager fragmentManager) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = DialogHost.create(type);
        dialog.setOutsideCancelable(false);
        dialog.setCancelable(false);
        dialog.showDialog(fragmentManager);
        SZSDKInitHelper sdkInitHelper = SZSDK.getInstance().getSdkInitHelper();
        if (sdkInitHelper != null && sdkInitHelper.getTemplateDialog() != null) {
            sdkInitHelper.getTemplateDialog().dismiss();
        }
    }

    /**
     * Same single-dialog rule as showDialog, but it uses the init activity's fragment manager and
     * passes args to the template; the 0.9 dim is applied after showing.
     */
    public void showDialogWithArgs(DialogTemplateType type, Bundle args) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = DialogHost.createWithArgs(type, args);
        dialog.setOutsideCancelable(false);
        dialog.setCancelable(false);
        dialog.showDialog(activity.getFragmentManager());
        dialog.setDimAmount(0.9f);
        SZSDKInitHelper sdkInitHelper = SZSDK.getInstance().getSdkInitHelper();
        if (sdkInitHelper != null && sdkInitHelper.getTemplateDialog() != null) {
            sdkInitHelper.getTemplateDialog().dismiss();
        }
    }

    /**
     * A separate GameTipDialog that isn't stored in dialog, so showDialog and showDialogWithArgs
     * neither replace it nor are replaced by it; it can't be cancelled by back or outside touch.
     */
    public void showStatusDialog(String title, String message, String serviceUrl, GameUserStatus status) {
        GameTipDialog gameTipDialog = GameTipDialog.newInstance(title, message, serviceUrl, status);
        gameTipDialog.setOutsideCancelable(false);
        gameTipDialog.setCancelable(false);
        gameTipDialog.setDimAmount(0.9f);
        gameTipDialog.showDialog(activity.getFragmentManager());
    }

    public void dismissLoadingDialog() {
        SZSDK.getInstance().dismissLoadingDialog();
    }

    /**
     * Moves or inserts the account at index 0 and saves. For example, [a, b, c] plus b becomes [b,
     * a, c] with b's new password; only the first matching name is removed.
     */
    public void addLoginUser(String userName, String userPwd) {
        if (loginUsers == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < loginUsers.size(); i++) {
            if (loginUsers.get(i).getUsername().equals(userName)) {
                index = i;
                break;
            }
        }
        if (index != -1) { // 避免重复添加
            loginUsers.remove(index);
        }
        loginUsers.add(0, new LoginUser(userName, userPwd));
        saveLoginUsers();
    }

    /**
     * Removes the first entry with that name and saves only if one was found; unknown names change
     * nothing.
     */
    public void removeLoginUser(String userName) {
        if (loginUsers == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < loginUsers.size(); i++) {
            if (loginUsers.get(i).getUsername().equals(userName)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            loginUsers.remove(index);
            saveLoginUsers();
        }
    }

}
