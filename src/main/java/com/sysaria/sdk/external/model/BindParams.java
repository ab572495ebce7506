/*
 * Adds the role's server id, user id, token and account to the device fields it inherits. Like its
 * parent, it has only setters.
 */
package com.sysaria.sdk.external.model;

public class BindParams extends DeviceInfo {

    private int roleServerId;
    private String userId;
    private String token;
    private String account;

    public void setRoleServerId(int roleServerId) {
        this.roleServerId = roleServerId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
