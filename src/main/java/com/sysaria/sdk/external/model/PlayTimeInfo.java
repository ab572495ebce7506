/*
 * Fills four fields from one JSON object through parse and then offers them read-only.
 */
package com.sysaria.sdk.external.model;

import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

/**
 * An account's play time for today, from the login reply's ONLINE_PARMAS.
 */
public class PlayTimeInfo {
    private int totalMinutes;
    private int playedMinutes;
    private int state;
    private String message;

    /**
     * A missing or wrong-typed key gives 0 for the ints and "" for message, and a null json leaves
     * all four at 0 and ""; calling parse again overwrites every field.
     */
    public void parse(JSONObject json) {
        totalMinutes = JSONUtils.getInt(json, "total_minutes");
        playedMinutes = JSONUtils.getInt(json, "played_minutes");
        state = JSONUtils.getInt(json, "state");
        message = JSONUtils.getString(json, "message");
    }

    public int getTotalMinutes() {
        return totalMinutes;
    }

    public int getPlayedMinutes() {
        return playedMinutes;
    }

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
