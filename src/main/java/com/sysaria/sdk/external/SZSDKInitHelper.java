/*
 * Does the device-side part of startup and the in-game overlays for the SDK. init reads the saved
 * first-start flag and resolves the OAID, then reports it through the listener SZSDK registers,
 * which starts the config requests. Once the platform URLs are set, SZSDK calls uploadInitInfo
 * and, on a first start, uploadInstallEvent; both fill a device record with fillDeviceInfo and
 * retry on error. The remaining methods build request headers, animate login tips into the
 * activity's content view, and keep one float menu whose items open template dialogs. init must
 * run first, because the upload and fill methods use the stored context.
 */
package com.sysaria.sdk.external;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.BundleKeys;
import com.sysaria.sdk.external.dialog.DialogHost;
import com.sysaria.sdk.external.dialog.DialogTemplateType;
import com.sysaria.sdk.external.dialog.FloatView;
import com.sysaria.sdk.external.model.DeviceInfo;
import com.sysaria.sdk.external.model.InitInfo;
import com.sysaria.sdk.external.model.InstallInfo;
import com.sysaria.sdk.external.playtime.ResourceIds;
import com.sysaria.sdk.internal.SZSDKBaseInfo;
import com.sysaria.sdk.oaid.MiitHelper;
import com.sysaria.sdk.utils.AndroidUtils;
import com.sysaria.sdk.utils.DeviceUtils;
import com.sysaria.sdk.utils.NetUtils;
import com.sysaria.sdk.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class SZSDKInitHelper {
   
    private final String tag = SZSDKInitHelper.class.getSimpleName();

    /**
     * Receives the OAID once it is known, or an empty string when OAID support is absent.
     */
    public interface iOaidListener {
        void onResult(String oaid);
    }

    /**
     * Stored by init and used by fillDeviceInfo and by the install-flag write.
     */
    private Context context;
    /**
     * The single float menu. It is null until showFloatView runs and becomes null again after
     * removeFloatView.
     */
    private FloatView floatView;
    /**
     * Last dialog opened from the float menu. It is dismissed before another one is opened.
     */
    private DialogHost templateDialog;

    public void init(Context context) {
        this.context = context;
        // The saved flag defaults to true, so a device with no stored value counts as a first
        // start.
        firstStart = (Boolean) SPUtils.get(context, "isFirstStart", true);
        initOaid();
    }

    /**
     * 初始化
     */
    private void initOaid() {
        SGameLog.e(tag, "init oaid getOaid");
        // With the helper class present, the OAID arrives through the updater callback, which
        // stores it and notifies the listener. Without it, the OAID is set to an empty string and
        // the listener is called at once, still inside init.
        if (isOaidSupported()) {
            MiitHelper.getInstance().setAppIdsUpdater(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String oaid) {
                    SGameLog.e(tag, "get oaid callback0:" + oaid + " " + Thread.currentThread().getName());
                    DeviceUtils.setOaid(oaid);
                    if (oaidListener != null) {
                        SGameLog.e(tag, "oaid result");
                        oaidListener.onResult(oaid);
                    }
                }
            });
            MiitHelper.getInstance().getDeviceIds(context);
            // Stores what the helper returns right after the request. A later callback replaces it
            // with the value it receives.
            DeviceUtils.setOaid(MiitHelper.getInstance().getOaid());
            SGameLog.e(tag, "getOaid:" + DeviceUtils.getOaid());
        } else {
            DeviceUtils.setOaid("");
            if (oaidListener != null) {
                oaidListener.onResult("");
            }
        }
    }

    //true 表示支持oaid代码
    private boolean isOaidSupported() {
        try {
            // Looks the helper class up by name. A ClassNotFoundException is printed and gives
            // false.
            Class.forName("com.sysaria.sdk.oaid.MiitHelper");
            SGameLog.e(tag, "isOaid 支持oaid代码");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True on a first start: the saved flag stays set until the platform has the install event.
     */
    private boolean firstStart;

    /**
     * Gives the value read at init. The write after a successful install upload changes only the
     * stored flag, so this stays true for the rest of the session.
     */
    public boolean isFirstStart() {
        return firstStart;
    }

    private iOaidListener oaidListener;

    public void setOaidListener(iOaidListener oaidListener) {
        this.oaidListener = oaidListener;
    }

    /**
     * Sends the install record and clears the saved first-start flag only on success. curRetryNum
     * counts failures: a call with 0 fails and retries with 1, then 2, and a failure at 2 gives 3,
     * which stops, so at most three attempts are made. Each retry builds a new record, so its time
     * field is fresh.
     */
    void uploadInstallEvent(final int curRetryNum) {
        SdkDataManager dataManager = SZSDK.getInstance().getSdkDataManager();
        InstallInfo info = new InstallInfo();
        fillDeviceInfo(info);
        dataManager.uploadInstallInfo(info, new INetworkListener() {
            @Override
            public void onError(String error) {
                SGameLog.e("uploadInstallEvent error:" + error + ",curRetryNum:" + curRetryNum);
                int localRetryNum = curRetryNum + 1;
                if (localRetryNum < 3) {
                    uploadInstallEvent(localRetryNum);
                }
            }

            @Override
            public void onFinished(JSONObject jsonObject) {
                SGameLog.i("uploadInstallEvent onFinished:" + jsonObject.toString());
                // Writes false so that later launches read isFirstStart as false. The in-memory
                // flag is left as it was.
                SPUtils.put(context, "isFirstStart", false);
            }
        });
    }

    /**
     * Reports this start with the same device record and the same limit of three attempts as
     * uploadInstallEvent. Success only logs the response.
     */
    void uploadInitInfo(final int curRetryNum) {
        SdkDataManager dataManager = SZSDK.getInstance().getSdkDataManager();
        InitInfo info = new InitInfo();
        fillDeviceInfo(info);
        SGameLog.e(tag, "uploadInitInfo buildInitInfo " + info.toString());
        dataManager.uploadInitInfo(info, new INetworkListener() {
            @Override
            public void onError(String error) {
                SGameLog.e(error + ",curRetryNum:" + curRetryNum);
                int localRetryNum = curRetryNum + 1;
                if (localRetryNum < 3) {
                    uploadInitInfo(localRetryNum);
                }
            }

            @Override
            public void onFinished(JSONObject jsonObject) {
                SGameLog.i("uploadInitEvent:" + jsonObject.toString());
            }
        });
    }

    public void setBindPhone(boolean isBind) {
        if (this.floatView != null) {
            this.floatView.setIsBindPhone(isBind);
        }
    }

    /**
     * Does nothing unless context is an Activity. It also makes sure the float menu exists, then
     * slides a welcome banner from 54dp above the top down to 20dp below it over 800ms, while its
     * alpha follows the animation fraction from 0 to 1. Two seconds after the banner arrives it
     * fades out over 400ms and is removed from the content view.
     */
    public void showWelcomeTip(Context context, String loginName, boolean isBind, boolean isAuth) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        showFloatView(activity, isBind, isAuth);
        int hiddenTop = -DeviceUtils.dip2px(context, 54);
        int shownTop = DeviceUtils.dip2px(context, 20);
        View welcomeView = LayoutInflater.from(context).inflate(ResourceIds.getLayoutRes("rgsdk_view_welcome_user"), null);
        TextView tv_msg = welcomeView.findViewById(ResourceIds.getIdRes("tv_msg"));
        String type = ResourceIds.getString("text_type_account");
        // Names of 13 or more characters keep their first 10 and gain "...", so a 14-character
        // name shows as 13 characters. Names of up to 12 characters are shown whole.
        if (loginName.length() >= 13) {
            loginName = loginName.substring(0, 10) + "...";
        }
        tv_msg.setText(ResourceIds.getFormattedString("msg_login_tip", type, loginName));
        FrameLayout contentView = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Starting at the hidden margin keeps the first frame off screen before the animator moves
        // the view.
        layoutParams.topMargin = hiddenTop;
        contentView.addView(welcomeView, layoutParams);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(hiddenTop, shownTop).setDuration(800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                // Reads the params back from the view on each frame because they are the ones the
                // content view attached, and setLayoutParams makes the new margin take effect.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) welcomeView.getLayoutParams();
                layoutParams.topMargin = value;
                float rate = valueAnimator.getAnimatedFraction();
                welcomeView.setAlpha(rate);
                welcomeView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(welcomeView, "alpha", 1.0f, 0.0f);
                objectAnimator.setDuration(400);
                objectAnimator.setStartDelay(2000);
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        welcomeView.setVisibility(View.GONE);
                        contentView.removeView(welcomeView);
                    }
                });
                objectAnimator.start();
            }
        });
        valueAnimator.start();
    }

    /**
     * Uses the same slide-in as the welcome tip, starting 74dp above the top, but the fade-out
     * waits eight seconds and the close button can end it early. The auto-dismiss animator is
     * built before the slide starts so the click handler and the slide's end listener share it.
     */
    public void showLastTimeTip(Context context, String timeTip) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        int hiddenTop = -DeviceUtils.dip2px(context, 74);
        int shownTop = DeviceUtils.dip2px(context, 20);
        View tipView = LayoutInflater.from(context).inflate(ResourceIds.getLayoutRes("rgsdk_view_lasttime_tip"), null);
        TextView tv_msg = tipView.findViewById(ResourceIds.getIdRes("tv_msg"));
        View closeView = tipView.findViewById(ResourceIds.getIdRes("fl_close"));
        tv_msg.setText(ResourceIds.getFormattedString("text_lasttime_tip", timeTip));
        FrameLayout contentView = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = hiddenTop;
        contentView.addView(tipView, layoutParams);
        ObjectAnimator objectAnimator = createAutoDismissAnimator(8000, tipView, contentView);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Cancels the pending eight-second fade and runs a fresh one with no delay, so
                    // closing fades the tip over 400ms.
                    objectAnimator.cancel();
                    ObjectAnimator animator = createAutoDismissAnimator(0, tipView, contentView);
                    animator.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ValueAnimator valueAnimator = ValueAnimator.ofInt(hiddenTop, shownTop).setDuration(800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipView.getLayoutParams();
                layoutParams.topMargin = value;
                float rate = valueAnimator.getAnimatedFraction();
                tipView.setAlpha(rate);
                tipView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                objectAnimator.start();
            }
        });
        valueAnimator.start();
    }

    /**
     * Builds, without starting it, a 400ms fade from opaque to transparent after startDelay
     * milliseconds. At the end it hides the tip and detaches it from the content view, and any
     * exception in that step is printed rather than thrown.
     */
    private ObjectAnimator createAutoDismissAnimator(int startDelay, View tipView, FrameLayout contentView) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tipView, "alpha", 1.0f, 0.0f);
        objectAnimator.setDuration(400);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                try {
                    tipView.setVisibility(View.GONE);
                    contentView.removeView(tipView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return objectAnimator;
    }

    /**
     * Creates and attaches the float menu only on the first call. Later calls, even with other
     * flags, change nothing, so setBindPhone and setAuth are the way to update a live menu.
     */
    public void showFloatView(final Activity activity, boolean isBind, boolean isAuth) {
        if (this.floatView == null) {
            this.floatView = new FloatView(activity);
            this.floatView.setOnItemClickListener(new FloatView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Menu positions map to dialogs: 0 forgot password, 1 change password, 2 phone
                    // binding (its info view once bound), 3 switch account, and 4 real-name auth
                    // (its info view once authenticated). Any other position opens nothing.
                    DialogTemplateType type = null;
                    if (position == 0) {
                        type = DialogTemplateType.FORGET_PASSWORD_LAYOUT;
                    } else if (position == 1) {
                        type = DialogTemplateType.CHANGE_PASSWORD_LAYOUT;
                    } else if (position == 2) {
                        if (floatView.isBindPhone()) {
                            type = DialogTemplateType.BIND_PHONE_INFO;
                        } else {
                            type = DialogTemplateType.BIND_PHONE;
                        }
                    } else if (position == 3) {
                        type = DialogTemplateType.SWITCH_ACCOUNT;
                    } else if (position == 4) {
                        if (floatView.isAuth()) {
                            type = DialogTemplateType.REAL_NAME_AUTH_INFO;
                        } else {
                            type = DialogTemplateType.REAL_NAME_AUTH;
                        }
                    }
                    if (type != null) {
                        // Only one float-menu dialog is open at a time, because the previous one
                        // is dismissed before the replacement is shown.
                        if (templateDialog != null) {
                            templateDialog.dismiss();
                        }
                        Bundle bundle = new Bundle();
                        // The arguments mark the dialog as opened from the float menu and hide its
                        // back button. The two setters below stop it from being cancelled by back
                        // or by an outside touch.
                        bundle.putBoolean(BundleKeys.KEY_FROM_FLOAT_VIEW, true);
                        bundle.putBoolean(BundleKeys.KEY_SHOW_BACK, false);
                        templateDialog = DialogHost.createWithArgs(type, bundle);
                        templateDialog.setOutsideCancelable(false);
                        templateDialog.setCancelable(false);
                        templateDialog.showDialog(activity.getFragmentManager());
                    }
                }
            });
            this.floatView.attachTo(activity);
            this.floatView.setIsBindPhone(isBind);
            this.floatView.setIsAuth(isAuth);
        }
    }

    public DialogHost getTemplateDialog() {
        return templateDialog;
    }

    public void setAuth(boolean isAuth) {
        if (this.floatView != null) {
            this.floatView.setIsAuth(isAuth);
        }
    }

    /**
     * Detaches the menu from the window's decor view and clears the field, so the next
     * showFloatView builds and attaches a new one.
     */
    public void removeFloatView(Activity activity) {
        if (this.floatView != null) {
            FrameLayout activityRoot = (FrameLayout) activity.getWindow().getDecorView();
            activityRoot.removeView(this.floatView);
            this.floatView = null;
        }
    }

    /**
     * Returns a new map on each call with four headers: the device IP, a fixed os value, the
     * device GUID and the package channel. The channel comes from the base info, which needs
     * SZSDK.init to have run.
     */
    public Map<String, Object> buildHttpHeaders(Context context) {
        Map<String, Object> params = new HashMap<>();
        String ip = NetUtils.getIPAddress(context);
        params.put("xf-ip", ip);
        params.put("xf-os", "android");
        params.put("xf-deviceId", DeviceUtils.getGuid(context));
        params.put("xf-channelCode", SZSDK.getInstance().getSdkBaseInfo().getPackageChannel());
        return params;
    }

    /**
     * Fills one device record for either upload with channel, time, package and game ids, app and
     * SDK versions, network type, screen size, hardware ids and the OAID. The OAID therefore has
     * to be stored before this runs for it to appear. Numbers such as the version code and screen
     * size are sent as decimal strings.
     */
    public void fillDeviceInfo(DeviceInfo info) {
        SZSDKBaseInfo sdkBaseInfo = SZSDK.getInstance().getSdkBaseInfo();
        info.setChannel(sdkBaseInfo.getPackageChannel());
        // Local time with Latin digits and no zone, e.g. "2024-01-31 13:05:09".
        SimpleDateFormat changeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        info.setTime(changeFormat.format(new Date()));
        info.setPackageId(sdkBaseInfo.getPackageId());
        info.setGuid(DeviceUtils.getGuid(context));
        info.setSdkVersion(SysaRiaSDK.getInstance().getSDKVersion());
        info.setVersionName(AndroidUtils.getVersionCName(context));
        info.setVersionCode(AndroidUtils.getVersionCode(context) + "");
        info.setChannel(sdkBaseInfo.getPackageChannel());
        info.setSerialNumber(DeviceUtils.getSerialNumber());
        info.setNetworkType(NetUtils.getNetWorkTypeStr(context));
        info.setGameId(sdkBaseInfo.getGameId());
        info.setModel(Build.MODEL);
        info.setScreenWidth(DeviceUtils.getScreenWidth(context) + "");
        info.setScreenHeight(DeviceUtils.getScreenHeight(context) + "");
        info.setMac(NetUtils.getMacAddress(context));
        info.setDeviceId(DeviceUtils.getDeviceId(context));
        info.setAndroidId(DeviceUtils.getAndroidId(context));
        info.setOsVersion(Build.VERSION.RELEASE);
        info.setBrand(Build.BRAND);
        info.setOaid(DeviceUtils.getOaid());
    }
}
