/*
 * Builds plug-in instances from three comma-separated name lists, for login, payment and
 * analytics, and sorts them into one list per kind. Instances are cached by class name in creation
 * order: login names first, then payment, then analytics. That cache is what getPlugins returns.
 * An object is cached even when it lacks its list's interface, so it still gets lifecycle calls
 * but joins no kind list.
 */
package com.sysaria.sdk.config;

import com.sysaria.sdk.base.IAnalyticPlugin;
import com.sysaria.sdk.base.ILoginPlugin;
import com.sysaria.sdk.base.IPayPlugin;
import com.sysaria.sdk.base.SGameLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The plug-ins the settings name. Each name becomes the class packageName + "." + name + "Plugin";
 * a class named in several lists is created once and shared.
 */
public class SZSDKConfig {

    private final Map<String, Object> plugins = new LinkedHashMap<>();
    /**
     * Names of login plug-ins only, kept in step with pluginList so an index in one matches the
     * other.
     */
    private final List<String> pluginNames = new ArrayList<>();
    private final List<ILoginPlugin> pluginList = new ArrayList<>();
    private final List<IPayPlugin> payPluginList = new ArrayList<>();
    private final List<IAnalyticPlugin> analyticPluginList = new ArrayList<>();

    public SZSDKConfig(String packageName, String loginSupport, String paySupport, String analyticSupport) {
        for (String name : split(loginSupport)) {
            Object plugin = createPlugin(packageName, name);
            if (plugin instanceof ILoginPlugin) {
                // A name listed twice is added twice, both times with the same instance.
                pluginNames.add(name);
                pluginList.add((ILoginPlugin) plugin);
            }
        }
        for (String name : split(paySupport)) {
            Object plugin = createPlugin(packageName, name);
            if (plugin instanceof IPayPlugin) {
                payPluginList.add((IPayPlugin) plugin);
            }
        }
        for (String name : split(analyticSupport)) {
            Object plugin = createPlugin(packageName, name);
            if (plugin instanceof IAnalyticPlugin) {
                analyticPluginList.add((IAnalyticPlugin) plugin);
            }
        }
    }

    private static String[] split(String names) {
        // Example: " a , b,c " trims to "a , b,c" and splits to a, b and c; null or blank gives no
        // names, and a trailing comma adds none since split drops trailing empty strings.
        return names == null || names.trim().isEmpty() ? new String[0] : names.trim().split("\\s*,\\s*");
    }

    private Object createPlugin(String packageName, String name) {
        String className = packageName + "." + name + SZSDKConstant.PLUGIN_NAME_SUFFIX;
        Object plugin = plugins.get(className);
        if (plugin == null) {
            try {
                // Needs a public no-argument constructor. On failure the error is logged, null is
                // returned and fails every instanceof check, and nothing is cached, so a later
                // list tries again.
                plugin = Class.forName(className).newInstance();
                plugins.put(className, plugin);
            } catch (Exception e) {
                SGameLog.e("plugin " + className + " not created: " + e);
            }
        }
        return plugin;
    }

    public int getPluginIndexByName(String name) {
        // -1 when no login plug-in has that name; with duplicates, the first position.
        return pluginNames.indexOf(name);
    }

    public List<ILoginPlugin> getPluginList() {
        return pluginList;
    }

    public List<IPayPlugin> getPayPluginList() {
        return payPluginList;
    }

    public List<IAnalyticPlugin> getAnalyticPluginList() {
        return analyticPluginList;
    }

    /**
     * Every plug-in once, in the order the settings name them.
     */
    public List<Object> getPlugins() {
        return new ArrayList<>(plugins.values());
    }
}
