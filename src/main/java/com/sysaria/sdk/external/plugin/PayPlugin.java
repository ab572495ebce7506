/*
 * Routes a game's payment request into one of several flows. pay either creates a platform order
 * at once (link pay) or first loads the pay config. onPayConfigLoaded then shows the SDK pay
 * dialog or passes the order to a channel plugin found by class name. Listener objects carry
 * network replies back here through package-private methods such as onPayFail, dispatchPayChannel
 * and uploadPayRecord. YYB payments are saved to shared preferences under their pay order id,
 * uploaded, and cleared once the upload succeeds; checkPayResult resubmits any that remain. init
 * must run first, because it sets context and sdkDataManager.
 */
package com.sysaria.sdk.external.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.IPayPlugin;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZPayChannelInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SdkDataManager;
import com.sysaria.sdk.external.dialog.H5PayDialog;
import com.sysaria.sdk.external.dialog.PayLoadingDialog;
import com.sysaria.sdk.external.model.GameUserStatus;
import com.sysaria.sdk.external.model.LoginInfo;
import com.sysaria.sdk.external.model.OrderRequest;
import com.sysaria.sdk.external.model.PayConfig;
import com.sysaria.sdk.external.model.PayRecord;
import com.sysaria.sdk.external.model.PlatformOrder;
import com.sysaria.sdk.external.playtime.ResourceIds;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.internal.SZSDKBaseInfo;
import com.sysaria.sdk.utils.DeviceUtils;
import com.sysaria.sdk.utils.JSONUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPlugin implements IPayPlugin {

    /**
     * Set in init from the activity, then used for shared preferences, the device GUID and toasts.
     */
    private Context context;

    private IPluginCallback payCallback;

    /**
     * The last config loaded in onPayConfigLoaded. It stays null until a config arrives, and
     * getPayConfig returns it.
     */
    private PayConfig payConfig;
    private SdkDataManager sdkDataManager;

    boolean payStarted;

    final String tag = PayPlugin.class.getSimpleName();

    @Override
    public void init(Activity activity, IPluginCallback callback) {
        context = activity;
        sdkDataManager = SZSDK.getInstance().getSdkDataManager();
    }

    @Override
    public void pay(Activity activity, IPluginCallback callback, final SZOrderInfo orderInfo) {
        // Stored so that payBySzChannel can report failures through it, so a
        // later pay call replaces the target for those reports.
        payCallback = callback;
        SZSDKBaseInfo baseInfo = SZSDK.getInstance().getSdkBaseInfo();
        int packageId = baseInfo.getPackageId();
        final SZUserInfo userInfo = SysaRiaSDK.getInstance().getUserInfo();

        // Link pay skips the pay-config request and goes straight to a platform order with no
        // channel.
        if (sdkDataManager.getInitData().isLinkPay()) {
            SGameLog.e(tag, "SZPayPlugin pay is 链接pay");
            createOrder(activity, orderInfo, callback);
        } else {
            requestPayConfig(activity, packageId + "", baseInfo, orderInfo, userInfo, callback);
        }
    }

    @Override
    public void exit(Activity activity, IPluginCallback callback) {
    }

    @Override
    public SZPayChannelInfo getPayChannelInfo() {
        return null;
    }

    @Override
    public boolean isSupportPay(Activity activity) {
        return true;
    }

    /**
     * True only when login info exists and its token is non-empty. A null login info counts as
     * logged out.
     */
    final boolean isLoggedIn() {
        LoginInfo loginInfo = SZSDK.getInstance().getLoginPlugin().getLoginInfo();
        if (loginInfo != null) {
            return !TextUtils.isEmpty(loginInfo.getToken());
        }
        return false;
    }

    /**
     * The plugin is looked up by a substring of its class name. When none matches, the callback
     * gets 10001 and no order is requested.
     */
    private void payWithChannel(Activity activity, String pluginName, SZOrderInfo orderInfo, IPluginCallback callback) {
        SGameLog.e("startPay:" + orderInfo.toString());
        SGameLog.e("startPay pluginName:" + pluginName);
        IPayPlugin plugin = findPayPlugin(pluginName);
        if (plugin == null) {
            callback.onFinished(10001, pluginName + " login plugin not found.");
            return;
        }
        startCreateOrder(activity, orderInfo, plugin, callback);
    }

    /**
     * Name of the preferences file holding saved YYB orders: one entry per pay order id, whose
     * value is the JSON string from savePayOrderInfo.
     */
    private static final String dataName = "sz_sdk_pay_product";

    /**
     * Called by UploadStatusListener after a successful upload, so checkPayResult no longer
     * resubmits this order. apply writes in the background.
     */
    final void clearOrderInfo(String payOrderId) {
        SharedPreferences preferences = context.getSharedPreferences(dataName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(payOrderId);
        editor.apply();
        SGameLog.i("clear success,channelOrderId:" + payOrderId);
    }

    /**
     * Returns the order_id field of the item JSON. If the text is not JSON or lacks that key,
     * getString throws and the initial value is returned instead.
     */
    private String parseOrderId(String productInfo) {
        JSONObject jsonItem;
        String orderId = "";
        try {
            jsonItem = new JSONObject(productInfo);
            orderId = jsonItem.getString("order_id");
            Log.i("SysaRiaPlugin", "orderId:" + orderId);
        } catch (Exception e) {
            SGameLog.e(e.getMessage());
            Log.e("SysaRiaPlugin", "orderId is empty.");
        }
        return orderId;
    }

    private void requestPayConfig(Activity activity, String packageId, SZSDKBaseInfo baseInfo, SZOrderInfo orderInfo, SZUserInfo userInfo, IPluginCallback callback) {
        SGameLog.e(tag, "SZPayPlugin getPayConfig packageId:" + packageId + " uid:" + userInfo.getUid());
        // The reply is handled by PayConfigCallback, which carries all these arguments so the pay
        // can resume once the config is loaded.
        sdkDataManager.loadPayConfig(packageId, userInfo.getUid(),
                new PayConfigCallback(this, activity, baseInfo, orderInfo, userInfo, callback));
    }

    void checkUser(SZOrderInfo orderInfo, String uid) {
        SZUserInfo userInfo = SysaRiaSDK.getInstance().getUserInfo();
        String userId = "";
        if (userInfo != null) {
            userId = userInfo.getUid();
        }
    }

    /**
     * Decides between the SDK's own pay dialog and the package's channel plugin. The dialog wins
     * if the default list contains the plugin name as a substring, or if the config asks for it.
     * For example, with sdkDefault "SZ,YYB" and plugin name "YYB", the dialog is shown even when
     * isSzPay is false.
     */
    void onPayConfigLoaded(Activity activity, PayConfig payConfig, SZSDKBaseInfo baseInfo, SZOrderInfo orderInfo, SZUserInfo userInfo, IPluginCallback callback) {
        this.payConfig = payConfig;
        SGameLog.e(tag, "SZPayPlugin payConfigSuccess " + payConfig.toString());

        String pluginName = baseInfo.getPackagePluginName();
        String sdkDefault = baseInfo.getSdkDefault();
        boolean isPayBySzSdk = payConfig.isSzPay();

        if (sdkDefault.contains(pluginName) || isPayBySzSdk) {
            SGameLog.e(tag, "SZPayPlugin pay is sz pay pluginName:" + pluginName + ", is sz_pay:" + isPayBySzSdk);
            showPayDialog(activity, userInfo.getUid(), orderInfo, callback);
        } else {
            SGameLog.e(tag, "SZPayPlugin pay is channel pluginName:" + pluginName + ", is sz_pay:" + isPayBySzSdk);
            payWithChannel(activity, pluginName, orderInfo, callback);
        }
    }

    /**
     * The fields inside the try are set in order. If the user info is missing, none of them are
     * set. If the game id is not numeric, the login account is kept but the game id and ysdkType
     * are not. The record is returned either way.
     */
    private PayRecord createPayRecord(String payOrderId, String ysdkType) {
        SZSDKBaseInfo baseInfo = SZSDK.getInstance().getSdkBaseInfo();
        PayRecord payRecord = new PayRecord();
        payRecord.setPackageId(baseInfo.getPackageId());
        payRecord.setOrderId(payOrderId);
        try {
            payRecord.setLoginAccount(SysaRiaSDK.getInstance().getUserInfo().getUid());
            payRecord.setGameId(Integer.valueOf(baseInfo.getGameId()));
            payRecord.setYsdkType(ysdkType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payRecord;
    }

    public PayConfig getPayConfig() {
        return payConfig;
    }

    /**
     * The null order means no pay order id or pay type is set, so the reply is dispatched as link
     * pay.
     */
    private void createOrder(Activity activity, SZOrderInfo orderInfo, IPluginCallback callback) {
        createPlatformOrder(activity, orderInfo, null, callback);
    }

    /**
     * The last pay dialog shown. dismissPayDialog closes it.
     */
    PayLoadingDialog payDialog;

    private void showPayDialog(final Activity activity, final String uid, final SZOrderInfo orderInfo,
                               final IPluginCallback payCallback) {
        // The dialog is built from the init data's pay data. Its events go to PayDialogListener,
        // and it cannot be dismissed by touching outside it.
        payDialog = PayLoadingDialog.newInstance(sdkDataManager.getInitData().getPayData(), uid, orderInfo);

        payDialog.setPayListener(new PayDialogListener(this, activity, payCallback));
        payDialog.setOutsideCancelable(false).showDialog(activity.getFragmentManager());
    }

    /**
     * Returns the first registered plugin whose fully qualified class name contains pluginName, or
     * null. The match is a substring test on the whole name, package included, so a class such as
     * YYBPayPlugin matches "YYB".
     */
    private IPayPlugin findPayPlugin(String pluginName) {
        List<IPayPlugin> list = SZSDK.getInstance().getSdkConfig().getPayPluginList();
        IPayPlugin plugin = null;

        if (list == null || list.size() == 0) {
            // An empty list is only logged: null is returned, and each caller reports it as it
            // reports a missing plugin.
            SGameLog.e("local payChannelList is empty");
            return plugin;
        }

        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            String plugName = list.get(i).getClass().getName();
            if (plugName.contains(pluginName)) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            plugin = list.get(index);
        }
        return plugin;
    }

    /**
     * Shows the loading dialog and sends a request built with channel type 0. When a platform
     * order is given, its pay order id and pay type go into the request. The reply goes to
     * PlatformPayCallback, which is given the pay type for dispatch.
     */
    void createPlatformOrder(final Activity activity, final SZOrderInfo orderInfo,
                                     PlatformOrder order, final IPluginCallback payCallback) {
        SZSDK.getInstance().showLoadingDialog(activity);
        SGameLog.i("startCreatePlatformOrder:" + orderInfo.toString());

        OrderRequest params = buildOrderRequest(orderInfo, 0);
        if (order != null) {
            params.setPayOrderId(order.getOrderId());
            params.setPayType(order.getPayType());
        }

        // The pay type names the channel the reply is dispatched to. Null when the order comes from
        // link pay, in which case no pay order id or pay type is set on the request.
        final String payType = order != null ? order.getPayType() : null;
        sdkDataManager.requestPlatformOrder(params,
                new PlatformPayCallback(this, orderInfo, payType, activity, payCallback));
    }

    /**
     * App channels pay through the plugin matching "SZ". H5 channels and link pay open the given
     * URL in an H5PayDialog.
     */
    void dispatchPayChannel(Activity activity, String payChannel, String url, SZOrderInfo orderInfo,
                                    String orderId, IPluginCallback payCallback) {
        SGameLog.e(tag, "get pay dispatchPayChannel payPlatform:" + payChannel);
        // Link pay has no channel: its pay page opens as an H5 channel's does. Unknown channel names
        // fall to default and do nothing, so the game callback is not called for them.
        switch (payChannel == null ? "link_pay" : payChannel) {
            case "now_wechat_app":
            case "alipay_app":
                payBySzChannel(activity, orderInfo, orderId, payCallback);
                break;
            case "alipay_h5":
            case "now_wechat_h5":
            case "link_pay":
                H5PayDialog h5PayDialog = new H5PayDialog();
                h5PayDialog.setUrl(url);
                h5PayDialog.showDialog(activity.getFragmentManager());
                break;
            default:
                break;
        }
    }

    /**
     * true shows the PAY_EXCEED status and false shows PAY_FORBIDDEN, both through the login
     * plugin's status dialog.
     */
    void updateUserPayStatus(boolean exceeded) {
        SZSDK.getInstance().getLoginPlugin().showStatusDialog(null, null, null,
                exceeded ? GameUserStatus.PAY_EXCEED : GameUserStatus.PAY_FORBIDDEN);
    }

    private void payBySzChannel(Activity activity, SZOrderInfo orderInfo, String orderId, IPluginCallback payCallback) {
        SZSDKBaseInfo baseInfo = SZSDK.getInstance().getSdkBaseInfo();
        String pluginName = "SZ";
        IPayPlugin plugin = findPayPlugin(pluginName);
        if (plugin == null) {
            this.payCallback.onFinished(10001, pluginName + " login plugin not found.");
            return;
        }

        // The result is wrapped in PayResultCallback together with the platform order id and the
        // game's callback.
        plugin.pay(activity, new PayResultCallback(this, orderInfo, orderId, payCallback), orderInfo);
    }

    /**
     * The loading dialog is shown first, so each early exit goes through onPayFail, which
     * dismisses it. A plugin with no channel info also gets a toast. The channel type from the
     * info is sent in the order request.
     */
    private void startCreateOrder(final Activity activity, final SZOrderInfo orderInfo, IPayPlugin plugin,
                                  final IPluginCallback payCallback) {
        SZSDK.getInstance().showLoadingDialog(activity);
        SGameLog.e("startCreateOrder:" + orderInfo.toString());
        int channelType = 0;
        if (plugin != null && plugin.getPayChannelInfo() != null) {
            channelType = plugin.getPayChannelInfo().getChannelType();
        } else {
            RGToast.showToast(context, ResourceIds.getString("msg_unsupported_pay_channel"));
            onPayFail("plugin not support channel: null", payCallback);
            return;
        }

        // A plugin that reports it cannot pay fails with its channel type in the message, for
        // example "plugin not support pay:3".
        if (!plugin.isSupportPay(activity)) {
            onPayFail("plugin not support pay:" + channelType, payCallback);
            return;
        }

        OrderRequest params = buildOrderRequest(orderInfo, channelType);

        // The reply goes to CreateOrderListener, which calls this plugin's pay when the server
        // accepts the order.
        sdkDataManager.requestOrder(params,
                new CreateOrderListener(this, activity, orderInfo, payCallback, plugin));
    }

    /**
     * Saves the order under its id as JSON and returns that JSON. If reading the user id or
     * parsing the game id throws, putString is skipped and nothing new is stored. apply still
     * runs, and the returned string holds only the fields put before the exception.
     */
    public String savePayOrderInfo(String orderId, String ysdkType) {
        SharedPreferences preferences = context.getSharedPreferences(dataName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        JSONObject product = new JSONObject();
        try {
            SZSDKBaseInfo baseInfo = SZSDK.getInstance().getSdkBaseInfo();
            product.put("packageId", baseInfo.getPackageId());
            product.put("orderId", orderId);
            product.put("loginAccount", SysaRiaSDK.getInstance().getUserInfo().getUid());
            product.put("gameId", Integer.valueOf(baseInfo.getGameId()));
            product.put("ysdkType", ysdkType);
            editor.putString(orderId, product.toString());
            SGameLog.i("savePayOrderInfo:" + product.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();

        return product.toString();
    }

    /**
     * Shared by every upload: UploadStatusListener adds one per failure and resets it to 0 on
     * success. Failures of different records therefore add up toward its limit of 3.
     */
    int uploadFailNumber = 0;

    /**
     * Does nothing unless a plugin matching "YYB" is registered. For each saved order with a
     * non-empty value, it resubmits a checking record built from the saved ysdkType. Replies go to
     * CheckPayResultListener with the order id.
     */
    public void checkPayResult(Context context) {
        if (context == null) {
            return;
        }
        SGameLog.i("checkPayResult");
        IPayPlugin plugin = findPayPlugin("YYB");
        if (plugin == null) {
            return;
        }
        SharedPreferences infoPreferences = context.getSharedPreferences(dataName, Context.MODE_PRIVATE);
        Map<String, ?> map = infoPreferences.getAll();
        SGameLog.i("checkPayResult getMap:" + map);
        if (map == null) {
            return;
        }
        Iterator<? extends Map.Entry<String, ?>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ?> entry = iterator.next();
            String payOrderId = entry.getKey();

            if (TextUtils.isEmpty(payOrderId)) {
                continue;
            }

            SGameLog.e("checkPayResult channelOrderId:" + payOrderId);

            String productInfo = infoPreferences.getString(payOrderId, null);
            SGameLog.i("checkPayResult productInfo:" + productInfo);
            if (!TextUtils.isEmpty(productInfo)) {
                JSONObject productObject = JSONUtils.string2JSON(productInfo);
                String ysdkType = JSONUtils.getString(productObject, "ysdkType");
                PayRecord payRecord = createPayRecord(payOrderId, ysdkType);
                // Only records resubmitted here are marked as checking. Those from
                // handleYybPayResult are not.
                payRecord.setChecking(true);

                sdkDataManager.updateOrderStatus(payRecord, new CheckPayResultListener(this, payOrderId));
            }
        }
    }

    /**
     * The item price must be a numeric string, or Double.valueOf throws before the event is sent.
     * It is formatted with two decimals, so "6" becomes "6.00" and "9.999" becomes "10.00". A null
     * contentId falls back to order_id in the item JSON.
     */
    void trackPayEvent(SZOrderInfo orderInfo, String contentId) {
        Map<String, Object> params = new HashMap<>();
        double price = Double.valueOf(orderInfo.getItemPrice());
        params.put("revenue", String.valueOf(new DecimalFormat("#0.00").format(price)));
        String cId = contentId;
        if (cId == null) {
            cId = parseOrderId(orderInfo.getItemJson());
        }
        params.put("content_id", cId);
        params.put("currency", "RMB");
        params.put("item_id", orderInfo.getItemId());
        SysaRiaSDK.getInstance().trackEvent("pay", params);
    }

    /**
     * Acts only on result code 10000 from a plugin whose simple class name contains "YYB". The
     * order is saved before the upload, so if every upload fails it stays stored for
     * checkPayResult. If data lacks ysdkType, nothing is saved and the record is uploaded with an
     * empty type.
     */
    void handleYybPayResult(int resultCode, String data, SZOrderInfo orderInfo, IPayPlugin plugin) {
        if (resultCode != 10000) {
            return;
        }

        if (!plugin.getClass().getSimpleName().contains("YYB")) {
            return;
        }

        String payOrderId = parseOrderId(orderInfo.getItemJson());
        final PayRecord payRecord = createPayRecord(payOrderId, "");

        try {
            JSONObject jsonObject = new JSONObject(data);
            String ysdkType = jsonObject.getString("ysdkType");
            payRecord.setYsdkType(ysdkType);
            String payProduct = savePayOrderInfo(payOrderId, ysdkType);
            SGameLog.i("savePayOrderInfo:" + payProduct);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        uploadPayRecord(payRecord);
    }

    void uploadPayRecord(PayRecord payRecord) {
        // UploadStatusListener calls this method again on failure until uploadFailNumber reaches
        // 3.
        sdkDataManager.updateOrderStatus(payRecord, new UploadStatusListener(this, payRecord));
    }

    /**
     * Device info is filled in first, then the order fields. If the user info is missing or the
     * game id is not numeric, uid and game id stay unset and the rest is still filled. Role fields
     * are set only when role info exists.
     */
    private OrderRequest buildOrderRequest(SZOrderInfo orderInfo, int channelType) {
        SZSDKBaseInfo baseInfo = SZSDK.getInstance().getSdkBaseInfo();
        OrderRequest orderReq = new OrderRequest();

        SZSDK.getInstance().getSdkInitHelper().fillDeviceInfo(orderReq);

        orderReq.setItemPrice(orderInfo.getItemPrice());
        orderReq.setPackageChannel(baseInfo.getPackageChannel());
        orderReq.setCpOrderId(orderInfo.getItemOrderId());    // cp订单号
        orderReq.setPackageId(baseInfo.getPackageId());              // package_id,游戏包id
        try {
            String uid = SysaRiaSDK.getInstance().getUserInfo().getUid();
            orderReq.setUid(uid);
            orderReq.setGameId(Integer.valueOf(baseInfo.getGameId()));            // sz的game_id
        } catch (Exception e) {
            e.printStackTrace();
        }

        orderReq.setGameServerId(orderInfo.getGameServerId());

        orderReq.setSdkVersion(SysaRiaSDK.getInstance().getSDKVersion());
        orderReq.setGuid(DeviceUtils.getGuid(context));
        orderReq.setChannelType(channelType);

        orderReq.setItemName(orderInfo.getItemName());// 道具名称
        orderReq.setItemId(orderInfo.getItemId());// 道具id
        SZRoleInfo roleInfo = SZSDK.getInstance().getRoleInfo();
        String extraInfo = "";
        if (roleInfo != null) {
            orderReq.setRoleId(roleInfo.getRoleId());// 角色id
            orderReq.setRoleName(roleInfo.getRoleName());// 角色名称
            orderReq.setRoleServerId(roleInfo.getRoleServerId() + "");// 角色所在区服id
            orderReq.setServerName(roleInfo.getServerName());// 角色所在区服名称
            orderReq.setRoleLevel(roleInfo.getRoleLevel());// 角色等级
            orderReq.setVipLevel(roleInfo.getVipLevel());// VIP等级
            orderReq.setPartyId(roleInfo.getPartyId());// 帮派id
            orderReq.setPartyName(roleInfo.getPartyName());// 帮派名称
            orderReq.setCoin(roleInfo.getCoin());// 角色当前拥有金额
            orderReq.setCe(roleInfo.getCe());// 战斗力
        }

        orderReq.setExtraParams(orderInfo.getExtraParams() != null ? orderInfo.getExtraParams() : extraInfo);// 支付透传参数

        SGameLog.e(tag, "orderReq:" + orderReq.toString());
        return orderReq;
    }

    /**
     * Dismisses both the shared loading dialog and the pay dialog, if one was ever shown.
     */
    public void dismissPayDialog() {
        SZSDK.getInstance().dismissLoadingDialog();
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }

    /**
     * Dialogs are dismissed and a "payFail" event is tracked with no params before the game
     * callback receives 10001. The callback must not be null.
     */
    void onPayFail(String errorMsg, IPluginCallback payCallback) {
        dismissPayDialog();
        SGameLog.e(errorMsg);
        SysaRiaSDK.getInstance().trackEvent("payFail", null);
        payCallback.onFinished(10001, errorMsg);
    }

}
