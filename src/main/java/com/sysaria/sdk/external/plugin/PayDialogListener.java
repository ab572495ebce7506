/*
 * Connects the pay loading dialog to PayPlugin for one activity and callback: a confirm or a
 * pay-state change creates the platform order, and a cancel ends the payment.
 */
package com.sysaria.sdk.external.plugin;

import android.app.Activity;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.external.dialog.PayLoadingDialog;
import com.sysaria.sdk.external.model.PlatformOrder;

class PayDialogListener implements PayLoadingDialog.Listener {
	final Activity activity;
	final IPluginCallback callback;
	final PayPlugin payPlugin;

	PayDialogListener(PayPlugin plugin, Activity activity, IPluginCallback callback) {
		this.payPlugin = plugin;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onPayConfirmed(SZOrderInfo orderInfo, PlatformOrder order, int webViewResult) {
		SGameLog.e(payPlugin.tag, "showPayDialog pay confirm to create platform order");
		payPlugin.createPlatformOrder(activity, orderInfo, order, callback);
	}

	@Override
	public void onPayCancelled(SZOrderInfo orderInfo) {
		// Cancel closes the dialog, reports 10001 with the item order id as the message, then
		// tracks a "payCancel" event.
		payPlugin.dismissPayDialog();
		SGameLog.e("onPayCancel:" + orderInfo.getItemOrderId());
		callback.onFinished(10001, orderInfo.getItemOrderId());
		SysaRiaSDK.getInstance().trackEvent("payCancel", null);
	}

	@Override
	public void onPayStateChanged(SZOrderInfo orderInfo, boolean isPaying) {
		// Stores the flag on the plugin first, then creates the order with no PlatformOrder,
		// unlike onPayConfirmed, which passes the dialog's order.
		payPlugin.payStarted = isPaying;
		payPlugin.createPlatformOrder(activity, orderInfo, null, callback);
	}
}
