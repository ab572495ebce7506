// Stand-in for the Reyun tracking SDK, written for this project; it holds only the members the
// project calls.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Tracking {

    private static final String TAG = "Tracking";

    public static String appKey;
    public static String channelId;
    public static boolean started;

    // One line per reported call, e.g. "login:<id>".
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void initWithKeyAndChannelId(Context context, String key, String channel) {
        appKey = key;
        channelId = channel;
        started = true;
    }

    public static void exitSdk() {
        started = false;
    }

    public static void setRegisterWithAccountID(String accountId) {
        record("register:" + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        record("login:" + accountId);
    }

    public static void setOrder(String orderId, String currency, float amount) {
        record("order:" + orderId + "," + currency + "," + amount);
    }

    /**
     * params is ignored and only the event name is recorded, whereas the Reyun SDK reports the
     * parameters with the event.
     */
    public static void setEvent(String name, Map<String, Object> params) {
        record("event:" + name);
    }

    private static void record(String line) {
        if (!started) {
            Log.w(TAG, "sdk not started, dropped " + line);
            return;
        }
        events.add(line);
    }
}
