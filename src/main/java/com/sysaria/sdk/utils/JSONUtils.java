/*
 * Null-tolerant JSON readers: each answers a fixed default, such as 0, "", false, null or an empty
 * array, instead of throwing.
 */
package com.sysaria.sdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    public static JSONObject string2JSON(String text) {
        // Null, empty and unparsable text all give an empty object, so callers can't tell them
        // apart.
        if (text == null || text.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static String getString(JSONObject object, String key) {
        // isNull is true for a missing key and for JSON null, so both give "" instead of the text
        // "null".
        if (object == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    public static int getInt(JSONObject object, String key) {
        return object == null ? 0 : object.optInt(key, 0);
    }

    public static boolean getBoolean(JSONObject object, String key) {
        if (object == null) {
            return false;
        }
        Object value = object.opt(key);
        // A number is true only when its int value is 1: 2 is false, and 1.9 truncates to 1 and is
        // true.
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        if (value instanceof String && "1".equals(value)) {
            return true;
        }
        return object.optBoolean(key, false);
    }

    public static JSONObject getJSONObject(JSONObject object, String key) {
        return object == null ? null : object.optJSONObject(key);
    }

    // Never null, so callers can read length() directly.
    public static JSONArray getJSONArray(JSONObject object, String key) {
        JSONArray array = object == null ? null : object.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }
}
