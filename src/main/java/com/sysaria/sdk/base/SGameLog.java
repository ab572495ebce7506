/*
 * Writes error and info messages to the Android log, under the shared tag unless the caller gives
 * its own.
 */
package com.sysaria.sdk.base;

import android.util.Log;

public class SGameLog {

    private static final String TAG = "SGameLog";

    public static void e(String msg) {
        e(TAG, msg);
    }

    // String.valueOf: Log rejects a null message on some hosts.
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
