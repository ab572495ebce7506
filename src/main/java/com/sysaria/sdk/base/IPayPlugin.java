/*
 * Defines a payment plug-in: start-up, paying an order and exit answer through IPluginCallback; it
 * also gives its channel details and whether it can pay here.
 */
package com.sysaria.sdk.base;

import android.app.Activity;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZPayChannelInfo;

public interface IPayPlugin {

    void init(Activity activity, IPluginCallback callback);

    void pay(Activity activity, IPluginCallback callback, SZOrderInfo orderInfo);

    void exit(Activity activity, IPluginCallback callback);

    SZPayChannelInfo getPayChannelInfo();

    boolean isSupportPay(Activity activity);
}
