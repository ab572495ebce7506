/*
 * Forwards SDK analytics events to the Tracking library, but only when the package channel read at
 * init is one of two accepted values. Every Tracking call is wrapped so that its exceptions are
 * only printed. init must run first to capture the activity and channel, and the sdkInitSuccess
 * event then starts the Tracking library with that activity. Ad request events take a separate
 * path: they become an upload model sent through the SDK data manager whatever the channel, and
 * their results are only logged.
 */
package com.sysaria.sdk.external.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.reyun.tracking.sdk.Tracking;
import com.sysaria.sdk.base.IAnalyticPlugin;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SdkDataManager;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.internal.SZSDKBaseInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * 热云数据分析平台插件
 */
public class ReyunAnalyticsPlugin implements IAnalyticPlugin {
    private final String tag = ReyunAnalyticsPlugin.class.getSimpleName();
    /**
     * Stays null until init finds base info, which keeps isSzChannel false and disables every
     * Tracking call.
     */
    private String channel;
    private Activity activity;

    /**
     * True only for the exact values a_sz or SZ; the TextUtils check also makes a null channel
     * false.
     */
    private boolean isSzChannel() {
        return !TextUtils.isEmpty(channel) && ("a_sz".equals(channel) || "SZ".equals(channel));
    }

    @Override
    public void exit(Activity activity, IPluginCallback callback) {
        if (isSzChannel()) {
            try {
                Tracking.exitSdk();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void init(Activity activity, IPluginCallback callback) {
        this.activity = activity;
        SZSDKBaseInfo baseInfo = SZSDK.getInstance().getSdkBaseInfo();
        if (baseInfo != null) {
            channel = baseInfo.getPackageChannel();
        }
        SGameLog.e(tag, "SZAnalyticPlugin isPlatform " + isSzChannel());
    }

    @Override
    public void trackEvent(String eventName, Map<String, Object> eventValues) {
        SGameLog.i("trackEvent:" + eventName);
        SdkDataManager sdkDataManager = SZSDK.getInstance().getSdkDataManager();
        switch (eventName) {
            case "sdkInitSuccess":
                initTracking(activity);
                break;
            // These four events are matched only so they don't reach the default branch, which
            // means they are never sent to Tracking.
            case "tutorialCompletion":
                break;
            case "levelAchieved":

                break;
            case "enterGame":

                break;
            case "coinChange":

                break;
            // Sent regardless of channel; a null map still uploads a model whose fields were never
            // set.
            case "adRequest":
                com.sysaria.sdk.external.model.AdRequestInfo adInfo = buildUploadModel(eventValues);
                sdkDataManager.uploadCustomEvent(adInfo, new UploadEventListener(eventName));
                break;
            case "registerSuccess":

                // A null map ends trackEvent with nothing sent; accountId must be a String because
                // the cast sits outside the try.
                if (eventValues == null) {
                    return;
                }
                String accountId = (String) eventValues.get("accountId");
                SGameLog.i("accountId:" + accountId);
                if (isSzChannel()) {
                    try {
                        Tracking.setRegisterWithAccountID(accountId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "loginSuccess":

                if (eventValues == null) {
                    return;
                }


                String loginAccountId = (String) eventValues.get("accountId");
                SGameLog.i("accountId:" + loginAccountId);
                if (isSzChannel()) {
                    try {
                        Tracking.setLoginSuccessBusiness(loginAccountId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "pay":
                if (eventValues == null) {
                    return;
                }
                String orderId = (String) eventValues.get("content_id");
                String currency = (String) eventValues.get("currency");
                String revenueStr = (String) eventValues.get("revenue");
                // Revenue stays 0 when the string is missing or not numeric, since Double.valueOf
                // then throws and the empty catch keeps the default; for example "6.00" becomes
                // 6.0f.
                float revenue = 0.0f;
                try {
                    revenue = Double.valueOf(revenueStr).floatValue();
                } catch (Exception e) {

                }
                SGameLog.i("logOrderInfo:" + orderId + "," + currency + "," + revenueStr);
                if (isSzChannel()) {
                    try {
                        Tracking.setOrder(orderId, currency, revenue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            // Any other event name is passed through with its map unchanged.
            default:
                if (isSzChannel()) {
                    try {
                        Tracking.setEvent(eventName, eventValues);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }

    }


    /**
     * Does nothing outside the accepted channels; the channel is also passed to Tracking as its
     * channel id.
     */
    private void initTracking(Activity activity) {
        if (isSzChannel()) {
            SdkDataManager sdkDataManager = SZSDK.getInstance().getSdkDataManager();
            com.sysaria.sdk.external.model.InitInfo initInfo = sdkDataManager.getInitInfo();

            String appKey;
            // The key from the server init info is used when it is non-empty; otherwise the fixed
            // literal below is used, for example when init info is null.
            if (initInfo != null && !TextUtils.isEmpty(initInfo.getTrackingAppKey())) {
                appKey = initInfo.getTrackingAppKey();
            } else {
                appKey = "YOUR_REYUN_APP_KEY";
            }
            SGameLog.e(tag, "SZAnalyticPlugin reyun appKey:" + appKey);
            try {
                Tracking.initWithKeyAndChannelId(activity, appKey, channel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the event map to an upload model, taking the ad unit from the code key; absent keys
     * become empty strings through toSafeString.
     */
    private com.sysaria.sdk.external.model.AdRequestInfo buildUploadModel(Map<String, Object> eventValues) {
        com.sysaria.sdk.external.model.AdRequestInfo uploadModel = new com.sysaria.sdk.external.model.AdRequestInfo();
        if (eventValues == null) {
            return uploadModel;
        }
        String requestId = toSafeString(eventValues.get("requestId"));
        String type = toSafeString(eventValues.get("type"));
        String appId = toSafeString(eventValues.get("appId"));
        String appName = toSafeString(eventValues.get("appName"));
        String adUnitId = toSafeString(eventValues.get("code"));
        uploadModel.setRequestId(requestId);
        uploadModel.setCode(adUnitId);
        uploadModel.setAppId(appId);
        uploadModel.setAppName(appName);
        uploadModel.setType(type);
        return uploadModel;
    }

    /**
     * Turns null into an empty string and anything else into its toString form, so every field set
     * from the map is non-null.
     */
    private String toSafeString(Object sourceValue) {
        if (sourceValue == null) {
            return "";
        }
        return sourceValue.toString();
    }

    /**
     * Callback for ad request uploads; both outcomes are only logged with the event name, and
     * nothing is retried or reported back.
     */
    private static class UploadEventListener implements INetworkListener {

        private String eventName;

        public UploadEventListener(String eventName) {
            this.eventName = eventName;
        }


        @Override
        public void onError(String errorMsg) {
            SGameLog.i("uploadCustomEvent onError:" + eventName + ",errorMsg:" + errorMsg);
        }

        @Override
        public void onFinished(JSONObject retData) {
            SGameLog.i("uploadCustomEvent onFinished:" + eventName, "msg:" + retData.toString());
        }
    }

}
