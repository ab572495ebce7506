/*
 * Reads device identifiers and screen facts, answering "" instead of null where an id lookup can
 * fail.
 */
package com.sysaria.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sysaria.sdk.config.SZSDKConstant;

import java.util.UUID;

public class DeviceUtils {

    /**
     * Kept only in memory; null until setOaid is called.
     */
    private static String oaid;

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5
        // gives 28.
        return (int) (dp * density + 0.5f);
    }

    public static void setOaid(String value) {
        oaid = value;
    }

    public static String getOaid() {
        return oaid;
    }

    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // Needs READ_PHONE_STATE and is refused on recent Android versions, hence the catch.
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // A random id made on the first call and kept for the life of the install.
    public static synchronized String getGuid(Context context) {
        // synchronized stops two first calls from each storing a different id, since apply has
        // updated memory before the lock is released. The cast holds because get returns the
        // String default for a missing or non-String value.
        String guid = (String) SPUtils.get(context, SZSDKConstant.SP_DEVICE_GUID, "");
        // An empty stored value counts as missing and is replaced.
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            SPUtils.put(context, SZSDKConstant.SP_DEVICE_GUID, guid);
        }
        return guid;
    }
}
