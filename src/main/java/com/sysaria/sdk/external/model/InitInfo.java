/*
 * A DeviceInfo that also carries a tracking app key, with a plain getter and setter.
 */
package com.sysaria.sdk.external.model;

public class InitInfo extends DeviceInfo {

    private String trackingAppKey;

    public String getTrackingAppKey() {
        return trackingAppKey;
    }

    public void setTrackingAppKey(String trackingAppKey) {
        this.trackingAppKey = trackingAppKey;
    }
}
