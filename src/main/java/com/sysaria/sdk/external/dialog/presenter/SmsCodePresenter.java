/*
 * Forwards the data manager's SMS-code reply to the attached AccountView. A failure passes the
 * error text to onSendCodeFail. A success passes the response's message field to
 * onSendCodeSuccess.
 */
package com.sysaria.sdk.external.dialog.presenter;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.contract.AccountView;
import com.sysaria.sdk.external.mvp.BasePresenter;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

/**
 * Asks the platform to send a password-reset code to the phone bound to an account.
 */
public class SmsCodePresenter extends BasePresenter<AccountView> {

    public void requestSmsCode(String username) {
        SZSDK.getInstance().getSdkDataManager().requestSmsCode(username, new INetworkListener() {
            @Override
            public void onError(String msg) {
                // The view is read when the reply arrives, not when the request is sent; if it is
                // null by then, the reply is dropped.
                if (view != null) {
                    view.onSendCodeFail(msg);
                }
            }

            @Override
            public void onFinished(JSONObject response) {
                if (view != null) {
                    view.onSendCodeSuccess(JSONUtils.getString(response, "message"));
                }
            }
        });
    }
}
