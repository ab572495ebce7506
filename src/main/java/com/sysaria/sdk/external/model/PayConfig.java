/*
 * Holds a package id, the szPay flag and the payH5 int, of which only szPay has a getter; toString
 * prints all three, e.g. PayConfig{packageId='12', szPay=true, payH5=1}.
 */
package com.sysaria.sdk.external.model;

public class PayConfig {

    private String packageId;
    private boolean szPay;
    private int payH5;

    public boolean isSzPay() {
        return szPay;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setSzPay(boolean szPay) {
        this.szPay = szPay;
    }

    public void setPayH5(int payH5) {
        this.payH5 = payH5;
    }

    @Override
    public String toString() {
        return "PayConfig{packageId='" + packageId + "', szPay=" + szPay + ", payH5=" + payH5 + "}";
    }
}
