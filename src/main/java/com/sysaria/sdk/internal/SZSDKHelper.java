/*
 * Starts every configured plug-in in one pass and routes the caller's callback to just one of
 * them.
 */
package com.sysaria.sdk.internal;

import android.app.Activity;

import com.sysaria.sdk.base.IAnalyticPlugin;
import com.sysaria.sdk.base.ILoginPlugin;
import com.sysaria.sdk.base.IPayPlugin;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.config.SZSDKConfig;

public class SZSDKHelper {

    /**
     * Initialises every plug-in of the settings once; only the login plug-in named pluginName gets
     * the callback, so it answers init for the game.
     */
    public static void initPlugin(Activity activity, IPluginCallback callback, String pluginName) {
        SZSDKConfig config = SZBaseConfigHelper.getInstance().getSdkConfig();
        int index = config.getPluginIndexByName(pluginName);
        // -1 leaves loginPlugin null, so no plug-in gets the callback. The index is into
        // getPluginList while the loop walks getPlugins, so a match needs both to hold the same
        // objects.
        Object loginPlugin = index == -1 ? null : config.getPluginList().get(index);
        for (Object plugin : config.getPlugins()) {
            IPluginCallback pluginCallback = plugin == loginPlugin ? callback : null;
            // Plug-ins of none of these three types are skipped; one of several types is
            // initialised once, as the first type that matches.
            if (plugin instanceof ILoginPlugin) {
                ((ILoginPlugin) plugin).init(activity, pluginCallback);
            } else if (plugin instanceof IPayPlugin) {
                ((IPayPlugin) plugin).init(activity, pluginCallback);
            } else if (plugin instanceof IAnalyticPlugin) {
                ((IAnalyticPlugin) plugin).init(activity, pluginCallback);
            }
        }
    }
}
