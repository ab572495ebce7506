/*
 * Holds an account's uid and token; SysaRiaSDK fills it from the login answer and compares uids to
 * spot account switches.
 */
package com.sysaria.sdk.base.model;

public class SZUserInfo {

    private String uid;
    private String token;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
