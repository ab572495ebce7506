/*
 * Holds seven game settings in package-private fields that SZBaseConfigHelper.load writes
 * directly; code outside this package can only read them through the getters. Until load runs, the
 * Strings are null and packageId is 0.
 */
package com.sysaria.sdk.internal;

/**
 * The game's base settings, filled by SZBaseConfigHelper from the settings shipped with the game.
 */
public class SZSDKBaseInfo {
    String gameId;
    int packageId;
    String packageChannel;
    String packagePluginName;
    String sdkDefault;
    String platform;
    String baseCommUrl;

    public String getGameId() {
        return gameId;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPackageChannel() {
        return packageChannel;
    }

    public String getPackagePluginName() {
        return packagePluginName;
    }

    public String getSdkDefault() {
        return sdkDefault;
    }

    public String getPlatform() {
        return platform;
    }

    public String getBaseCommUrl() {
        return baseCommUrl;
    }
}
