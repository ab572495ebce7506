/*
 * Receives the pay-config response for one order and builds a PayConfig from package_id, is_szpay
 * and is_pay_h5, which goes with the activity, base info, order, user and caller callback to
 * PayPlugin.onPayConfigLoaded.
 */
package com.sysaria.sdk.external.plugin;

import android.app.Activity;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.PayConfig;
import com.sysaria.sdk.internal.SZSDKBaseInfo;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

class PayConfigCallback implements INetworkListener {
	final Activity activity;
	final SZSDKBaseInfo baseInfo;
	final SZOrderInfo orderInfo;
	final SZUserInfo userInfo;
	final IPluginCallback callback;
	final PayPlugin payPlugin;

	/**
	 * Captures everything onPayConfigLoaded needs, because the response arrives later carrying
	 * only the JSON.
	 */
	PayConfigCallback(PayPlugin plugin, Activity activity, SZSDKBaseInfo baseInfo, SZOrderInfo orderInfo, SZUserInfo userInfo, IPluginCallback callback) {
		this.payPlugin = plugin;
		this.activity = activity;
		this.baseInfo = baseInfo;
		this.orderInfo = orderInfo;
		this.userInfo = userInfo;
		this.callback = callback;
	}

	@Override
	public void onFinished(JSONObject object) {
		SGameLog.e(payPlugin.tag, "SZPayPlugin getPayConfig response:" + object);
		// Only a non-null response continues the flow.
		if(object != null){
			PayConfig payConfig = new PayConfig();
			payConfig.setPackageId(JSONUtils.getString(object, "package_id"));
			payConfig.setSzPay(JSONUtils.getBoolean(object, "is_szpay"));
			payConfig.setPayH5(JSONUtils.getInt(object, "is_pay_h5"));
			payPlugin.onPayConfigLoaded(activity, payConfig, baseInfo, orderInfo, userInfo, callback);
		}
	}

	@Override
	public void onError(String error) {
		// A network error fails the payment through onPayFail, with the error text as the message.
		SGameLog.e(payPlugin.tag, "SZPayPlugin getPayConfig error:" + error);
		payPlugin.onPayFail(error, callback);
	}
}
