/*
 * A DeviceInfo plus a play time int that can only be set.
 */
package com.sysaria.sdk.external.model;

public class PlayTimeRequest extends DeviceInfo {

    private int playTime;

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }
}
