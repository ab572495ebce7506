/*
 * Holds an ad request's id, code, app id, app name and type. It has only setters, so nothing in
 * this class reads the values back.
 */
package com.sysaria.sdk.external.model;

public class AdRequestInfo {

    private String requestId;
    private String code;
    private String appId;
    private String appName;
    private String type;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
