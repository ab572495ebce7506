/*
 * Bridges the game SDK to two payment routes and the AppLog analytics SDK. init must run before
 * pay because it creates the handler and the payment plugin that pay relies on. onCreate turns
 * analytics on only when a ttAppId is configured. pay reads the order's platform by reflection and
 * starts either the ipaynow or the Alipay flow. Both flows end in onPayFinished with 10000 for
 * success or 10001 for failure. On success a purchase event is reported for lastOrderInfo.
 */
package com.sysaria.sdk.thirdplugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.sysaria.sdk.base.IAnalyticPlugin;
import com.sysaria.sdk.base.IPayPlugin;
import com.sysaria.sdk.base.SDKInvoker;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZPayChannelInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;

import java.lang.reflect.Field;
import java.util.Map;

public class SZPlugin implements IPayPlugin, ReceivePayResult, IAnalyticPlugin {
    private final static String TAG = "SZPlugin";
    private IpaynowPlugin ipaynowPlugin;
    /**
     * Replaced by every pay call, so a result is delivered to the callback of the most recent
     * payment.
     */
    private IPluginCallback payCallback;

    /**
     * Set only in onCreate when a ttAppId is present; every analytics method returns early while
     * it is false.
     */
    private boolean isAdAnalytic;

    /**
     * Created in init with the no-argument Handler constructor, so it is bound to the Looper of
     * the thread that called init, and Alipay results are handled there.
     */
    private PayHandler payHandler;

    private static final int SDK_PAY_FLAG = 100;

    //最后下单的信息，主要用记录报送的物品信息
    SZOrderInfo lastOrderInfo;

    @Override
    public void exit(Activity activity, IPluginCallback callback) {
    }

    public void onCreate(Activity activity) {
        SGameLog.i("onCreate");

        Map<String, Object> configMap = SDKInvoker.getSdkConfigMap();

        String ttAppId = (String)configMap.get("ttAppId");
        String ttAppName = (String)configMap.get("ttAppName");
        SGameLog.i("ttAppId:" + ttAppId);
        SGameLog.i("ttAppName:" + ttAppName);

        // A null or empty ttAppId skips AppLog setup entirely. trackEvent, updateRoleInfo and
        // purchase reporting then do nothing.
        if (ttAppId != null && !"".equals(ttAppId)){
            try{
                isAdAnalytic = true;
                //1. 初始化参数集 SDK 初始化之前
                final InitConfig config = new InitConfig(ttAppId, "SZ");

                config.setEnablePlay(true);
                config.setUriConfig(0);

                //2. SDK 初始化
                AppLog.setEnableLog(false);
                AppLog.init(activity, config);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void trackEvent(String eventName, Map<String, Object> params) {
        SGameLog.i("SZPlugin trackEvent:" + eventName);
        if (!isAdAnalytic){
            return;
        }
        // Event names not listed here are ignored without a report.
        switch (eventName){
            case "registerSuccess":
                //注册
                GameReportHelper.onEventRegister("android", true);

                SGameLog.i("logAction REGISTER");
                break;
            case "levelAchieved":
                if (params != null){
                    try{
                        String gameServerId = (String) params.get("gameServerId");
                        String gameServerName = (String) params.get("gameServerName");
                        String gameRoleId = (String) params.get("gameRoleId");
                        String gameRoleName = (String) params.get("gameRoleName");
                        String addLevel = (String) params.get("addLevel");
                        String levelCount = (String) params.get("levelCount");
                        // Only levelCount is sent; for example "12" reports level 12. A missing or
                        // non-numeric value throws, and the catch below swallows it, so nothing is
                        // reported.
                        GameReportHelper.onEventUpdateLevel(Integer.valueOf(levelCount));
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                break;
            case "loginSuccess": //登陆成功
                //登陆
                if (params != null) {
                    String accountId = (String) params.get("accountId");
                    GameReportHelper.onEventLogin(accountId, true);
                }

                SGameLog.i("logAction loginSuccess");

                break;
        }
    }

    public void onResume(Activity activity){
        SGameLog.i("onResume");
    }

    public void onPause(Activity activity){
        SGameLog.i("onPause");
    }

    public void updateRoleInfo(Boolean isCreateRole, SZRoleInfo roleInfo, IPluginCallback callback) {
        SGameLog.i("updateRoleInfo:" + isCreateRole);
        if (!isAdAnalytic){
            return;
        }

        //角色信息
        try {
            // Only an update that creates the role is reported as role creation.
            if (Boolean.TRUE.equals(isCreateRole)) {
                GameReportHelper.onEventCreateGameRole(roleInfo.getRoleId());
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean isSupportPay(Activity activity) {
        return true;
    }

    @Override
    public void pay(Activity activity, IPluginCallback payCallback, SZOrderInfo orderInfo) {
        this.payCallback = payCallback;
        this.lastOrderInfo = orderInfo;
        // Both fields are assigned before this check, so a null order clears lastOrderInfo and
        // returns without invoking any callback.
        if (this.lastOrderInfo == null){
            SGameLog.e(TAG, "SZPlugin pay orderInfo null");
            return;
        }

        String payPlatform = null;
        try {
            // The platform is read from a field declared on SZOrderInfo. If the field is missing
            // or holds a non-String, payPlatform stays null and the empty check below returns
            // silently.
            Field field = SZOrderInfo.class.getDeclaredField("platform");
            if (field != null) {
                field.setAccessible(true);
                try {
                    payPlatform = (String) field.get(lastOrderInfo);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        try {
            SGameLog.e(TAG, "SZPlugin pay payPlatform:" + payPlatform);
            if(TextUtils.isEmpty(payPlatform))
            {
                return;
            }

            // Only these two platform values start a payment. Any other value returns without a
            // callback.
            switch (payPlatform)
            {
                case "now_wechat_app":
                    startWxPay(orderInfo.getItemJson());
                    break;
                case "alipay_app":
                    startAlipay(activity, orderInfo.getItemJson());
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception while dispatching is reported to the caller as failure code 10001.
            onPayFinished(10001, "order parse error.");
        }
    }

    @Override
    public SZPayChannelInfo getPayChannelInfo() {
        SZPayChannelInfo payChannelInfo = new SZPayChannelInfo();
        payChannelInfo.setChannelType(1);
        payChannelInfo.setDisplayName("SZ");
        return payChannelInfo;
    }

    @Override
    public void init(Activity activity, IPluginCallback callback) {
        payHandler = new PayHandler();
        try {
            //init
            ipaynowPlugin = IpaynowPlugin.getInstance().init(activity);
            ipaynowPlugin.unCkeckEnvironment(); // 配置不检查环境是否完整
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this object as the receiver, so the outcome arrives through onIpaynowTransResult.
     */
    public void startWxPay(String payParamsStr) {
        //call pay
        ipaynowPlugin
                .setCallResultReceiver(this)
                .pay(payParamsStr);
    }

    /**
     * payV2 runs on a new thread. Its result map is posted to payHandler, so onPayFinished runs on
     * the thread that called init, not on the worker.
     */
    public void startAlipay(final Activity activity, final String params) {
        SGameLog.i("params:" + params);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(params,true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void onIpaynowTransResult(ResponseParams response) {
        String respCode = response.respCode;
        String errorCode = response.errorCode;
        String errorMsg = response.respMsg;
        // Success is "00", which sends 10000 with the response code as the message and reports the
        // purchase as "WeiXin". Every other code sends 10001 with respMsg.
        if (respCode.equals("00")) {
            onPayFinished(10000, respCode);
            logPaySuccessData("WeiXin");
        } else {
            onPayFinished(10001, errorMsg);
        }

        SGameLog.i("errorCode:" + errorCode + ",respCode:" + respCode + ",errorMsg:" + errorMsg);
    }

    /**
     * Reports lastOrderInfo rather than the order tied to this result, so a pay call made before
     * the result arrives changes what gets reported.
     */
    private void logPaySuccessData(String payChannel){
        if (!isAdAnalytic){
            return;
        } else if (this.lastOrderInfo == null){
            return;
        }
        SGameLog.i("logPaySuccessData:" + payChannel);
        try {
            //购买充值记录
            GameReportHelper.onEventPurchase(null, lastOrderInfo.getItemName(), lastOrderInfo.getItemId(), 1, payChannel, "RMB", true, 1);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * A null payCallback is skipped, so a result arriving before any pay call is dropped.
     */
    private void onPayFinished(int result, String msg) {
        onCallback(payCallback, result, msg);
    }

    private void onCallback(IPluginCallback callback, int result, String msg) {
        if (callback != null) {
            callback.onFinished(result, msg);
        }
    }

    private class PayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    try {
                        // A null map or a wrong type throws here and falls through to the catch,
                        // which reports 10001 with "payFail".
                        Map<String, String> result = (Map<String, String>) msg.obj;

                        // 同步返回需要验证的信息
                        String resultStatus = result.get("resultStatus");
                        String resultMsg = result.get("result");
                        String memo = result.get("memo");

                        SGameLog.i("resultMsg:" + resultMsg);

                        // Only resultStatus "9000" counts as success. Every other status,
                        // including a missing one, reports 10001 with the result string.
                        if("9000".equals(resultStatus)) {
                            onPayFinished(10000, resultMsg);
                            logPaySuccessData("Alipay");
                        }
                        else{
                            onPayFinished(10001, resultMsg);
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                        onPayFinished(10001, "payFail");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }


}
