/*
 * Defines an analytics plug-in: started and stopped with a result callback, and sent each tracked
 * event with its values.
 */
package com.sysaria.sdk.base;

import android.app.Activity;

import com.sysaria.sdk.base.callback.IPluginCallback;

import java.util.Map;

public interface IAnalyticPlugin {

    void init(Activity activity, IPluginCallback callback);

    void exit(Activity activity, IPluginCallback callback);

    void trackEvent(String eventName, Map<String, Object> eventValues);
}
