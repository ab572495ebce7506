/*
 * Handles the response to creating the platform order. Code 0 takes the signed order string, order
 * id and pay URL from data, stores the string on the order, sets the order's platform, tracks the
 * payment and hands off to dispatchPayChannel. Code 5003 refreshes the user's pay status from
 * isLoggedIn before failing, and other codes and network errors go to onPayFail.
 */
package com.sysaria.sdk.external.plugin;

import android.app.Activity;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZOrderResultInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.utils.JSONUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

class PlatformPayCallback implements INetworkListener {
	final PayPlugin payPlugin;
	final SZOrderInfo orderInfo;
	final String platformName;
	final Activity activity;
	final IPluginCallback callback;

	PlatformPayCallback(PayPlugin plugin, SZOrderInfo orderInfo, String platformName, Activity activity, IPluginCallback callback) {
		this.payPlugin = plugin;
		this.orderInfo = orderInfo;
		this.platformName = platformName;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onFinished(JSONObject object) {
		SGameLog.e("get pay platformPay onFinished:" + object.toString());
		int code = JSONUtils.getInt(object, "code");
		String msg = JSONUtils.getString(object, "message");
		if (code == 5003) {
			SZSDK.getInstance().dismissLoadingDialog();
			payPlugin.updateUserPayStatus(payPlugin.isLoggedIn());
			payPlugin.onPayFail(msg, callback);
		} else if (code == 0) {
			JSONObject data = JSONUtils.getJSONObject(object, "data");
			String orderStr = JSONUtils.getString(data, "sz_signstr");
			String szOrderId = JSONUtils.getString(data, "order_id");
			JSONObject source = JSONUtils.getJSONObject(data, "sign_source");
			String h5PayUrl = JSONUtils.getString(data, "pay_url");
			SGameLog.e(payPlugin.tag, "get pay platformPay h5PayUrl:" + h5PayUrl);
			SZSDK.getInstance().dismissLoadingDialog();
			//update order info
			SZOrderResultInfo resultInfo = new SZOrderResultInfo();
			resultInfo.setOrderInfoJson(orderStr);
			// The signed order string replaces the order's item JSON before tracking and dispatch.
			orderInfo.setItemJson(orderStr);
			try {
				// The order's declared field "platform" is set by reflection; if it is missing or
				// can't be written, the error is printed and tracking and dispatch still run.
				Field field = SZOrderInfo.class.getDeclaredField("platform");
				if (field != null) {
					field.setAccessible(true);
					try {
						field.set(orderInfo, platformName);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			payPlugin.trackPayEvent(orderInfo, szOrderId);
			payPlugin.dispatchPayChannel(activity, platformName, h5PayUrl, orderInfo, szOrderId, callback);
		} else {
			payPlugin.onPayFail(msg, callback);
		}
	}

	@Override
	public void onError(String error) {
		// The failure is reported first, then the loading dialog is dismissed.
		payPlugin.onPayFail(error, callback);
		SZSDK.getInstance().dismissLoadingDialog();
	}
}
