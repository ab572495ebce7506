/*
 * Carries an account's login fields: nickname, identity id, phone, adult flag, age, token and
 * verify status. Each is filled through its own setter. Only token, verify status, phone, identity
 * id and the adult flag have getters, so nickname and age can be written but not read back through
 * this class.
 */
package com.sysaria.sdk.external.model;

public class LoginInfo {

    private String nickName;
    private String identityId;
    private String phone;
    private int isAdult;
    private int age;
    private String token;
    private int verifyStatus;

    public String getToken() {
        return token;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdentityId() {
        return identityId;
    }

    public int getIsAdult() {
        return isAdult;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
