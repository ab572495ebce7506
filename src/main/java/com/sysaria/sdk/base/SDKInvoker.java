/*
 * Reaches the main SDK object only through reflection, so this package needs no compile-time
 * reference to it. Each public method first fetches the instance through the static getInstance of
 * the class named in getSDKInstance, then calls a named public method on it via invokeMethod.
 * Lookup or invocation failures are logged and become null instead of exceptions, so callers must
 * handle null results.
 */
package com.sysaria.sdk.base;

import android.app.Activity;

import com.sysaria.sdk.base.callback.SZSDKCallback;

import java.lang.reflect.Method;
import java.util.Map;

public class SDKInvoker {
    /**
     * 退出登录
     */
    public static void doSdkLogout(Activity activity) {
        // If no instance is found, sdk is null and invokeMethod's getClass call throws inside its
        // own try block, so the logout becomes just a log line.
        Object sdk = getSDKInstance();
        invokeMethod(
                sdk,
                "logout",
                new Class[]{Activity.class},
                new Object[]{activity}
        );
    }

    /**
     * 获取SDK实例对象
     * com.sysaria.sdk.SysaRiaSDK#getInstance()
     */
    public static Object getSDKInstance() {
        return invokeStaticMethod("com.sysaria.sdk.SysaRiaSDK", "getInstance", null, null);
    }

    /**
     * 获得SDK的回调函数
     */
    public static SZSDKCallback getSdkCallback() {
        Object sdk = getSDKInstance();
        return (SZSDKCallback) invokeMethod(
                sdk,
                "getSdkCallback",
                null,
                null
        );
    }

    /**
     * 获得sdk的配置信息
     */
    public static Map<String, Object> getSdkConfigMap() {
        Object sdk = getSDKInstance();
        Object configMap = invokeMethod(
                sdk,
                "getConfigMap",
                null,
                null
        );
        // Any non-Map result, including the null from a failed call, yields null; the key and
        // value types are not checked.
        if (configMap instanceof Map) {
            return (Map<String, Object>) configMap;
        }
        return null;
    }

    /**
     * 调用实例方法，失败时返回null
     */
    @SuppressWarnings("unchecked")
    private static Object invokeMethod(Object object, String methodName, Class<?>[] parameterTypes, Object[] parameters) {
        try {
            Method method = null;
            // Both arrays must be given together or both left null; a mixed pair matches neither
            // branch and falls through to return null.
            if (parameterTypes != null && parameters != null) {
                method = object.getClass().getMethod(methodName, parameterTypes);
                return method.invoke(object, parameters);
            } else if (parameterTypes == null && parameters == null) {
                method = object.getClass().getMethod(methodName);
                return method.invoke(object);
            }
        } catch (Exception e) {
            SGameLog.e(e.getMessage());
        }
        return null;
    }

    /**
     * 调用静态方法，失败时返回null
     */
    @SuppressWarnings("unchecked")
    private static Object invokeStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] parameters) {
        try {
            Method method = null;
            // When the class is absent from the app, ClassNotFoundException is thrown here, caught
            // below and turned into null.
            Class<?> clazz = Class.forName(className);
            if (parameterTypes != null && parameters != null) {
                method = clazz.getMethod(methodName, parameterTypes);
                // The receiver is null because the target method is static.
                return method.invoke(null, parameters);
            } else if (parameterTypes == null && parameters == null) {
                method = clazz.getMethod(methodName);
                return method.invoke(null);
            }
        } catch (Exception e) {
            SGameLog.e(e.getMessage());
        }

        return null;
    }
}
