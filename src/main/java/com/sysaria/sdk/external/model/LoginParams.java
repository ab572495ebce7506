/*
 * A DeviceInfo plus a user name and password; both can be set, neither read here.
 */
package com.sysaria.sdk.external.model;

public class LoginParams extends DeviceInfo {

    private String userName;
    private String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
