/*
 * Small app helpers: a username format check and the app's own version name and code.
 */
package com.sysaria.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AndroidUtils {

    // 6 to 20 letters, digits or underscores.
    public static boolean checkUsernameValid(String username) {
        // matches needs the whole string to fit, so "user_01" passes while "abc" (too short) and
        // "name!x" fail; null gives false.
        return username != null && username.matches("[A-Za-z0-9_]{6,20}");
    }

    public static String getVersionCName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Missing package info or version name gives "", and getVersionCode gives 0, so neither
        // answers null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
