/*
 * Four account states: over play time, login forbidden, pay forbidden, pay exceeded.
 */
package com.sysaria.sdk.external.model;

public enum GameUserStatus {
    OVER_PLAY_TIME,
    LOGIN_FORBIDDEN,
    PAY_FORBIDDEN,
    PAY_EXCEED
}
