// Stand-in for the ByteDance AppLog SDK (AppLog), written for this project; it holds only the
// members the project calls.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    public static boolean enableLog;

    // Set by init; null until then.
    public static volatile InitConfig config;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }
}
