/*
 * Holds a device description, from app and SDK versions to screen size, network type and hardware
 * identifiers, plus an integer package id. Every field has a setter and none has a getter, so
 * values only go in through this class. BindParams extends it to add account fields.
 */
package com.sysaria.sdk.external.model;

public class DeviceInfo {

    private String channel;
    /**
     * Kept as a string like almost every field here; its format is whatever the caller passes.
     */
    private String time;
    private String guid;
    private String sdkVersion;
    private String versionName;
    private String versionCode;
    private String serialNumber;
    private String networkType;
    private String gameId;
    private String model;
    /**
     * Screen width and height are strings rather than numbers, so any number has to be converted
     * by the caller.
     */
    private String screenWidth;
    private String screenHeight;
    private String mac;
    private String deviceId;
    private String androidId;
    private String osVersion;
    private String brand;
    private String oaid;
    /**
     * The only numeric field. Left unset it is 0, while unset string fields stay null.
     */
    private int packageId;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }
}
