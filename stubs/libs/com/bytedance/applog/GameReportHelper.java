// Stand-in for the ByteDance AppLog SDK (GameReportHelper), written for this project; it holds only
// the members the project calls.
package com.bytedance.applog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameReportHelper {

    // One line per reported event; events sent before AppLog.init are dropped.
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void onEventRegister(String method, boolean success) {
        record("register:" + method + "," + success);
    }

    public static void onEventUpdateLevel(int level) {
        record("update_level:" + level);
    }

    public static void onEventLogin(String method, boolean success) {
        record("login:" + method + "," + success);
    }

    public static void onEventCreateGameRole(String roleId) {
        record("create_role:" + roleId);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        record("purchase:" + type + "," + name + "," + id + "," + num + "," + channel + "," + currency
                + "," + success + "," + amount);
    }

    private static void record(String line) {
        if (AppLog.config != null) {
            events.add(line);
        }
    }
}
