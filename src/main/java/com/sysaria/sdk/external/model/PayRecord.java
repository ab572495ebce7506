/*
 * Holds one pay order's data: package id, order id, login account, game id, ysdkType and a
 * checking flag. Only the order id has a getter. gameId is a boxed Integer and may stay null,
 * while an unset packageId reads as 0 and checking as false.
 */
package com.sysaria.sdk.external.model;

public class PayRecord {

    private int packageId;
    private String orderId;
    private String loginAccount;
    private Integer gameId;
    private String ysdkType;
    private boolean checking;

    public String getOrderId() {
        return orderId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public void setYsdkType(String ysdkType) {
        this.ysdkType = ysdkType;
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
    }
}
