/*
 * Page of DialogHost that binds a phone number to the account. Sending a code and confirming both
 * need a non-empty trimmed phone. Confirming also needs a non-empty code, and then posts the uid,
 * phone and code to the SDK data manager. On success, onPhoneChanged stores the PHONE of the reply
 * in the login info, sets the init helper's bind flag, shows a toast and closes the host.
 * checkCode and onPhoneChanged are static and package-visible, so they take the host as a
 * parameter instead of using a field.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;
import android.widget.EditText;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.playtime.ResourceIds;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

/**
 * Binds a phone to the account with an SMS code sent to it; the menu then shows the bound phone.
 */
public class BindPhoneDialog extends DialogTemplate implements View.OnClickListener {

    private DialogHost host;
    private EditText phoneInput;
    private EditText codeInput;

    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_bind_phone");
    }

    @Override
    public void onViewCreated(View rootView, BaseDialog dialog) {
        host = (DialogHost) dialog;
        phoneInput = rootView.findViewById(ResourceIds.getIdRes("edt_phone"));
        codeInput = rootView.findViewById(ResourceIds.getIdRes("edt_code"));
        // All three controls share one listener, and onClick tells them apart by their resource
        // id.
        for (String id : new String[]{"fl_close", "tv_send_code", "btn_confirm"}) {
            rootView.findViewById(ResourceIds.getIdRes(id)).setOnClickListener(this);
        }
    }

    @Override
    public void release() {
        host = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.getIdRes("fl_close")) {
            host.dismiss();
            return;
        }
        // The phone is trimmed, so a phone made only of spaces counts as empty and given shows
        // msg_phone_nil.
        String phone = phoneInput.getText().toString().trim();
        if (!given(host, phone, "msg_phone_nil")) {
            return;
        }
        if (v.getId() == ResourceIds.getIdRes("tv_send_code")) {
            // This only asks for the code. The reply goes to the handler that PageReply.codeSent
            // builds for this host.
            SZSDK.getInstance().getSdkDataManager().requestBindSmsCode(phone, PageReply.codeSent(host));
        } else if (checkCode(host, codeInput)) {
            SZSDK.getInstance().getSdkDataManager().requestBindPhone(PageReply.uid(), phone,
                    codeInput.getText().toString().trim(), new PageReply(host) {
                        @Override
                        void onSuccess(JSONObject response) {
                            onPhoneChanged(host, response, "msg_bind_phone_success");
                        }
                    });
        }
    }

    /**
     * Shows the message for an empty code; true when one is given.
     */
    static boolean checkCode(DialogHost host, EditText codeInput) {
        return given(host, codeInput.getText().toString().trim(), "msg_code_nil");
    }

    /**
     * Records the account's phone (masked) from the platform's reply and sets the menu's flag by it.
     */
    static void onPhoneChanged(DialogHost host, JSONObject response, String message) {
        String phone = JSONUtils.getString(response, "PHONE");
        SZSDK.getInstance().getLoginPlugin().getLoginInfo().setPhone(phone);
        // The flag follows the reply: an empty PHONE value sets it false, and any other value sets
        // it true.
        SZSDK.getInstance().getSdkInitHelper().setBindPhone(!phone.isEmpty());
        RGToast.showToast(host.getActivity(), ResourceIds.getString(message));
        host.dismiss();
    }
}
