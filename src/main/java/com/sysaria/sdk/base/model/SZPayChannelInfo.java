/*
 * Describes a payment channel by a numeric type and a display name, as returned by
 * IPayPlugin.getPayChannelInfo.
 */
package com.sysaria.sdk.base.model;

public class SZPayChannelInfo {

    private int channelType;
    private String displayName;

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
