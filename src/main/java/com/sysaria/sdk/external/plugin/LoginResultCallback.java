/*
 * Ends a pay flow: it closes the pay dialog, runs checkUser on the listener's order with no
 * platform name and handleYybPayResult with the listener's plugin, then forwards the code and
 * message to the caller.
 */
package com.sysaria.sdk.external.plugin;

import com.sysaria.sdk.base.callback.IPluginCallback;

class LoginResultCallback implements IPluginCallback {
	final CreateOrderListener listener;

	LoginResultCallback(CreateOrderListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFinished(int code, String msg) {
		listener.payPlugin.dismissPayDialog();
		listener.payPlugin.checkUser(listener.orderInfo, null);
		listener.payPlugin.handleYybPayResult(code, msg, listener.orderInfo, listener.plugin);
		listener.callback.onFinished(code, msg);
	}
}
