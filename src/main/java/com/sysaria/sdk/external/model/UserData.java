/*
 * Wraps one LimitInfo, given to the constructor and read back unchanged.
 */
package com.sysaria.sdk.external.model;

public class UserData {
    private final LimitInfo limitInfo;

    public UserData(LimitInfo limitInfo) {
        this.limitInfo = limitInfo;
    }

    public LimitInfo getLimitInfo() {
        return limitInfo;
    }
}
