package com.sysaria.sdk.external.model;

/**
 * Pay settings of the server config: link pay, and the pay channels (a JSON array of
 * {pay_type, name}) that the pay dialog offers.
 */
public class InitData {
    /**
     * Both fields are set once in the constructor. There are no setters, so changed settings need
     * a new instance.
     */
    private final boolean linkPay;
    /**
     * Kept as raw JSON text; parsing is left to whoever reads it.
     */
    private final String payData;

    public InitData(boolean linkPay, String payData) {
        this.linkPay = linkPay;
        this.payData = payData;
    }

    public boolean isLinkPay() {
        return linkPay;
    }

    public String getPayData() {
        return payData;
    }
}
