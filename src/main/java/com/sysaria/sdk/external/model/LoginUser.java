/*
 * A username and password pair, built empty or with both values and changeable through setters;
 * the no-argument constructor leaves both null until set.
 */
package com.sysaria.sdk.external.model;

public class LoginUser {

    private String username;
    private String password;

    public LoginUser() {
    }

    public LoginUser(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
