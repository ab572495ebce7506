/*
 * Receives the verification state the SDK parsed from a plug-in answer.
 */
package com.sysaria.sdk.base.callback;

public interface SZCertInfoCallback {

    void onGetCertInfoSuccess(int adultStatus);
}
