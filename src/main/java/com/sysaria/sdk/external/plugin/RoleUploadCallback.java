/*
 * Listens for the answer to a role upload and only logs it: the error message on failure, the
 * whole response on success. Neither path touches the owner plugin or retries.
 */
package com.sysaria.sdk.external.plugin;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;

import org.json.JSONObject;

class RoleUploadCallback implements INetworkListener {
    final LoginPlugin owner;

    RoleUploadCallback(LoginPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String msg) {
        SGameLog.e("uploadRoleInfo onError:" + msg);
    }

    @Override
    public void onFinished(JSONObject response) {
        SGameLog.i("uploadRoleInfo onFinished:" + response);
    }
}
