/*
 * Acts as the single entry point the game calls. init wires a data manager, an init helper and the
 * login, pay and stats plugins, and a chain of network callbacks then finishes startup. The OAID
 * result triggers loadCommConfig, CommConfigListener stores the returned URLs and calls
 * loadServerConfig, and ServerConfigListener reports the outcome to the init callback. Later calls
 * such as login, pay, logout and role or event reporting forward to the plugins, so init must have
 * run before any of them. The timer methods drive the shared GameDurationReporter.
 */
package com.sysaria.sdk.external;

import android.app.Activity;
import android.content.Context;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.config.SZSDKConfig;
import com.sysaria.sdk.external.api.NetworkManager;
import com.sysaria.sdk.external.dialog.LoadingDialog;
import com.sysaria.sdk.external.dialog.NoticeDialog;
import com.sysaria.sdk.external.playtime.GameDurationReporter;
import com.sysaria.sdk.external.playtime.ResourceIds;
import com.sysaria.sdk.external.plugin.LoginPlugin;
import com.sysaria.sdk.external.plugin.PayPlugin;
import com.sysaria.sdk.external.plugin.ReyunAnalyticsPlugin;
import com.sysaria.sdk.internal.IExternalGameSDK;
import com.sysaria.sdk.internal.SZBaseConfigHelper;
import com.sysaria.sdk.internal.SZSDKBaseInfo;

import java.util.List;
import java.util.Map;

public class SZSDK implements IExternalGameSDK {

    private IPluginCallback initCallback;
    private IPluginCallback loginCallback;
    private Activity context;
    LoginPlugin loginPlugin;
    private PayPlugin payPlugin;
    private ReyunAnalyticsPlugin statsPlugin;
    private SZRoleInfo roleInfo;
    /**
     * Package-private so the listener classes can parse responses into it and read the stored base
     * info and server config.
     */
    SdkDataManager sdkDataManager;
    SZSDKInitHelper initHelper;
    /**
     * First dialog of the last popup batch. login refuses to run while it is showing, and
     * NoticeDialogListener sets it back to null when it detaches.
     */
    NoticeDialog noticeDialog;
    private LoadingDialog loadingDialog;
    final String tag = SZSDK.class.getSimpleName();

    private SZSDK() {

    }

    private static SZSDK instance;

    /**
     * Lazily creates the one shared instance. The second null check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public static SZSDK getInstance() {
        if (instance == null) {
            synchronized (SZSDK.class) {
                if (instance == null) {
                    instance = new SZSDK();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Activity context, IPluginCallback callback) {
        SGameLog.e(tag, "SZSDK call init");
        this.context = context;
        initCallback = callback;
        sdkDataManager = new SdkDataManager();
        sdkDataManager.setBaseInfo(SZBaseConfigHelper.getInstance().getBaseInfo());
        sdkDataManager.setSdkConfig(SZBaseConfigHelper.getInstance().getSdkConfig());
        ResourceIds.init(context);
        NetworkManager.getInstance().init(context);
        initHelper = new SZSDKInitHelper();
        initHelper.setOaidListener(new SZSDKInitHelper.iOaidListener() {
            @Override
            public void onResult(String oaid) {
                loadCommConfig(0);
            }
        });
        initHelper.init(context);
        loginPlugin = new LoginPlugin();
        loginPlugin.init(context, null);
        payPlugin = new PayPlugin();
        payPlugin.init(context, null);
        statsPlugin = new ReyunAnalyticsPlugin();
        statsPlugin.init(context, null);
    }

    /**
     * Starts the first of the two config requests. retryNum travels in the listener so each
     * failure can re-enter here with one more.
     */
    final void loadCommConfig(int retryNum) {
        SGameLog.e(tag, " SZSDK getCommConfig");
        SZSDKBaseInfo baseInfo = getSdkBaseInfo();
        sdkDataManager.requestCommConfig(baseInfo.getPlatform(), baseInfo.getBaseCommUrl(), new CommConfigListener(this, retryNum));
    }

    final void loadServerConfig() {
        // The platform's URLs are known from here on: report this start, and the install on the
        // first one.
        initHelper.uploadInitInfo(0);
        if (initHelper.isFirstStart()) {
            initHelper.uploadInstallEvent(0);
        }
        this.requestServerConfig(context, 0, initCallback);
    }

    /**
     * Also the retry entry point for ServerConfigListener. The numeric package id is sent as its
     * decimal string, so 42 becomes "42".
     */
    final void requestServerConfig(final Activity context, final int retryNum, final IPluginCallback callback) {
        SZSDKBaseInfo baseInfo = getSdkBaseInfo();
        sdkDataManager.requestServerConfig(baseInfo.getGameId(),
                "" + baseInfo.getPackageId(), new ServerConfigListener(this, context, callback, retryNum));
    }

    public SZSDKBaseInfo getSdkBaseInfo() {
        return sdkDataManager.getBaseInfo();
    }

    @Override
    public void freeLogin(Activity context, IPluginCallback callback) {
        loginCallback = callback;
        loginPlugin.startLogin(context, callback);
    }

    @Override
    public void login(Activity context, SZRoleInfo roleInfo, IPluginCallback callback) {
        // While the first notice of the last popup batch is still showing, the call returns
        // without using the callback, so the player must close that notice before logging in.
        NoticeDialog lastNoticeDialog = this.noticeDialog;
        if (lastNoticeDialog != null && !lastNoticeDialog.isDismissed()) {
            return;
        }
        loginCallback = callback;
        loginPlugin.login(context, callback, roleInfo);
    }

    public void setRoleInfo(SZRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public SZRoleInfo getRoleInfo() {
        return roleInfo;
    }

    /**
     * Shows at most one loading dialog. A null activity is ignored, the dialog object is reused
     * between calls, and a dialog that is already added is not shown again.
     */
    public void showLoadingDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        if (loadingDialog.isAdded()) {
            return;
        }
        loadingDialog.showDialog(activity.getFragmentManager());
    }

    public void dismissLoadingDialog() {
        // Dropping the reference after dismissing makes the next showLoadingDialog build a fresh
        // dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    public boolean hasLogin(Context context) {
        return loginPlugin.hasLoggedIn(context);
    }

    @Override
    public void pay(Activity context, SZOrderInfo orderInfo, IPluginCallback callback) {
        payPlugin.pay(context, callback, orderInfo);
    }

    @Override
    public void logout(Activity context, IPluginCallback callback) {
        loginPlugin.logout(context, callback);
    }

    @Override
    public void exit(Activity context, IPluginCallback callback) {
        statsPlugin.exit(context, callback);
        loginPlugin.exit(context, callback);
    }

    @Override
    public void requestCertification(IPluginCallback callback) {
        loginPlugin.startRealNameAuth(callback);
    }

    @Override
    public void getCertificationInfo(IPluginCallback callback) {
        loginPlugin.queryLoginStatus(callback);
    }

    /**
     * Stops and then starts the shared duration reporter so its timing begins again.
     */
    public void resetTimer() {
        GameDurationReporter durationReporter = GameDurationReporter.getInstance();
        durationReporter.stop();
        durationReporter.start();
    }

    /**
     * Sets the allowed total and the time already played, both in minutes, without starting or
     * stopping the reporter.
     */
    public void setTimerTotalTime(int totalMinutes, int playedMinutes) {
        GameDurationReporter durationReporter = GameDurationReporter.getInstance();
        durationReporter.setMaxDurationMinutes(totalMinutes);
        durationReporter.setElapsedMinutes(playedMinutes);
    }

    public void startTimer() {
        GameDurationReporter.getInstance().start();
    }

    public void stopTimer() {
        GameDurationReporter.getInstance().stop();
    }

    @Override
    public void updateRoleInfo(Boolean isCreateRole, SZRoleInfo roleInfo, IPluginCallback callback) {
        // The role is stored locally before the upload, so getRoleInfo returns it whatever the
        // upload result.
        setRoleInfo(roleInfo);
        loginPlugin.uploadRoleInfo(isCreateRole, roleInfo, callback);
    }

    @Override
    public void trackEvent(String name, Map<String, Object> params) {
        statsPlugin.trackEvent(name, params);
    }

    /**
     * Resumes the duration reporter when the game's activity resumes; onStop pauses it.
     */
    public void onResume(Activity context) {
        GameDurationReporter.getInstance().resume();
    }

    public void onStop(Activity context) {
        GameDurationReporter.getInstance().pause();
    }

    public Map<String, Object> buildHttpHeaders() {
        return initHelper.buildHttpHeaders(context);
    }

    public IPluginCallback getLoginCallback() {
        return loginCallback;
    }

    public SZSDKConfig getSdkConfig() {
        return sdkDataManager.getSdkConfig();
    }

    public LoginPlugin getLoginPlugin() {
        return loginPlugin;
    }

    public PayPlugin getPayPlugin() {
        return payPlugin;
    }

    public SdkDataManager getSdkDataManager() {
        return sdkDataManager;
    }

    public SZSDKInitHelper getSdkInitHelper() {
        return initHelper;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Shows one dialog per notice text, in list order, each with a title and close button,
     * cancelable but with outside cancel turned off. Only the first dialog is kept in noticeDialog
     * with a detach listener, so for three notices login is gated only on the first. A null list
     * does nothing, and an empty list leaves the previous noticeDialog as it was.
     */
    public void startPopupNotice(List<String> noticeList) {
        if (noticeList == null) {
            return;
        }
        for (int i = 0; i < noticeList.size(); i++) {
            NoticeDialog noticeDialog = NoticeDialog.newInstance(noticeList.get(i));
            if (i == 0) {
                this.noticeDialog = noticeDialog;
                this.noticeDialog.setDismissListener(new NoticeDialogListener(this));
            }
            noticeDialog.setShowTitle(true);
            noticeDialog.setShowCloseButton(true);
            noticeDialog.setOutsideCancelable(false);
            noticeDialog.setCancelable(true);
            // Uses the activity stored by init rather than a caller's activity, so init must have
            // run.
            noticeDialog.showDialog(this.context.getFragmentManager());
        }
    }

}
