/*
 * Tells the game whether exiting succeeded, or the code and message why not.
 */
package com.sysaria.sdk.base.callback;

public interface SZExitCallback {

    void onExitSuccess();

    void onExitFail(int code, String msg);
}
