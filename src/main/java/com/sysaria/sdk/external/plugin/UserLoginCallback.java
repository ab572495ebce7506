/*
 * Handles the server reply to a username and password login. A failure marks the user as logged
 * out, reports code 10001 and reopens the login dialog when none is attached. A success fills the
 * owner's login data, adds fields to the reply JSON, saves the credentials and login state, shows
 * a welcome tip and tracks loginSuccess. It then reports to the caller before the owner's
 * login-result and authentication handling run.
 */
package com.sysaria.sdk.external.plugin;

import android.text.TextUtils;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKInitHelper;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.LoginInfo;
import com.sysaria.sdk.utils.JSONUtils;
import com.sysaria.sdk.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class UserLoginCallback implements INetworkListener {
    final LoginPlugin owner;
    final String userName;
    /**
     * Stored as userLoginType both in preferences and in the reply JSON.
     */
    final int loginType;
    final String password;
    final IPluginCallback callback;

    UserLoginCallback(LoginPlugin owner, String userName, int loginType, String password, IPluginCallback callback) {
        this.owner = owner;
        this.userName = userName;
        this.loginType = loginType;
        this.password = password;
        this.callback = callback;
    }

    /**
     * The callback receives 10001 before the dialog check, and the same callback is handed to the
     * new dialog.
     */
    @Override
    public void onError(String errorMsg) {
        SGameLog.i("startUserLogin onError:" + errorMsg);
        SPUtils.put(owner.activity, "isLogout", true);

        if (callback != null) {
            callback.onFinished(10001, errorMsg);
        }

        // 登陆失败时弹框
        if (owner.dialog == null || owner.dialog.isDetached()) {
            SGameLog.i("new Login Dialog");
            owner.showLoginDialog(owner.activity, callback);
        }
    }

    @Override
    public void onFinished(JSONObject retData) {
        SGameLog.i("startUserLogin onFinished:" + retData.toString());
        String uid = JSONUtils.getString(retData, "LOGIN_ACCOUNT");
        String token = JSONUtils.getString(retData, "SESSION_ID");
        String phone = JSONUtils.getString(retData, "PHONE");
        String nickName = JSONUtils.getString(retData, "NICK_NAME");
        String identityId = JSONUtils.getString(retData, "IDENTITY_ID");

        // A fresh LoginInfo replaces the previous one on each successful login; IS_ADULT and AGE
        // are read as ints.
        owner.loginData = new LoginInfo();
        owner.loginData.setNickName(nickName);
        owner.loginData.setIdentityId(identityId);
        owner.loginData.setPhone(phone);
        owner.loginData.setIsAdult(JSONUtils.getInt(retData, "IS_ADULT"));
        owner.loginData.setAge(JSONUtils.getInt(retData, "AGE"));

        try {
            retData.put("username", userName);
            retData.put("uid", uid);
            retData.put("loginPluginName", SZSDK.class.getSimpleName());
            retData.put("userLoginType", loginType);
            retData.put("token", token);
        } catch (JSONException e) {
        }


        // Setting isLogout to false undoes the true written by onError; the password goes through
        // SPUtils.encrypt before it is saved.
        SPUtils.put(owner.activity, "isLogout", false);
        SPUtils.put(owner.activity, "userLoginType", loginType);
        SPUtils.put(owner.activity, "loginUserName", userName);
        SPUtils.put(owner.activity, "loginPassword", SPUtils.encrypt(password));
        SPUtils.put(owner.activity, "loginPluginName", SZSDK.class.getSimpleName());

        SZSDKInitHelper sdkInitHelper = SZSDK.getInstance().getSdkInitHelper();
        SZUserInfo userInfo = SysaRiaSDK.getInstance().getUserInfo();
        // The welcome tip appears when no user info is held yet or when that info has the same uid
        // as this reply; a different uid skips it. The phone and identity flags are true only for
        // non-empty values.
        if (userInfo == null || userInfo.getUid().equals(uid)) {
            sdkInitHelper.showWelcomeTip(owner.activity, userName, !TextUtils.isEmpty(phone), !TextUtils.isEmpty(identityId));


        }
        owner.addLoginUser(userName, password);

        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("accountId", uid);
        SysaRiaSDK.getInstance().trackEvent("loginSuccess", eventValues);


        owner.logToken(uid, 1);
        // With a callback, exactly one result is sent: 10000 with the enriched JSON when init info
        // exists, otherwise 10001 with "init fail". handleLoginResult and handleAuthentic still
        // run in both cases.
        if (callback != null && owner.sdkDataManager.getInitInfo() != null) {
            callback.onFinished(10000, retData.toString());
        }
        if (owner.sdkDataManager.getInitInfo() == null) {
            if (callback != null) {
                callback.onFinished(10001, "init fail");
            }
        }

        owner.handleLoginResult(retData,false);

        owner.handleAuthentic(retData);
    }

}
