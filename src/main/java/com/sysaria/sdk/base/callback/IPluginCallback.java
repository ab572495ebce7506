/*
 * Receives a plug-in's result as a numeric code plus text data.
 */
package com.sysaria.sdk.base.callback;

public interface IPluginCallback {

    void onFinished(int code, String data);
}
