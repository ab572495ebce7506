/*
 * A plain holder for four service URLs: base, pay, boss and H5. Each has a getter and a setter
 * with no validation, so any URL never set stays null.
 */
package com.sysaria.sdk.external.model;

public class BaseCommConfigInfo {

    private String baseUrl;
    private String payUrl;
    private String bossUrl;
    private String h5Url;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getBossUrl() {
        return bossUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setBossUrl(String bossUrl) {
        this.bossUrl = bossUrl;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    /**
     * Prints all four URLs in single quotes; an unset one appears as the word null inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "BaseCommConfigInfo{baseUrl='" + baseUrl + "', payUrl='" + payUrl + "', bossUrl='" + bossUrl
                + "', h5Url='" + h5Url + "'}";
    }
}
