package com.sysaria.sdk.external.dialog.contract;

/**
 * What the account presenters answer to their page.
 */
public interface AccountView {

    void onSmsResult(String mobile, String msg);

    void onMessage(String message);

    /**
     * Both send-code answers carry a message for the page to show.
     */
    void onSendCodeFail(String msg);

    void onSendCodeSuccess(String msg);
}
