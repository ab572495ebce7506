/*
 * Sends three controls through one onClick. Close dismisses, send-code requests an SMS for the
 * username saved in preferences, and every other click checks the code and asks to unbind for the
 * logged-in uid. Both requests use PageReply, so loading shows until each one replies.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;
import android.widget.EditText;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.playtime.ResourceIds;

import org.json.JSONObject;

/**
 * Unbinds the account's phone with an SMS code sent to that phone.
 */
public class UnbindPhoneDialog extends DialogTemplate implements View.OnClickListener {

    private DialogHost host;
    private EditText codeInput;

    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_unbind_phone");
    }

    @Override
    public void onViewCreated(View rootView, BaseDialog dialog) {
        host = (DialogHost) dialog;
        codeInput = rootView.findViewById(ResourceIds.getIdRes("edt_code"));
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
        } else if (v.getId() == ResourceIds.getIdRes("tv_send_code")) {
            SZSDK.getInstance().getSdkDataManager().requestSmsCode(PageReply.username(host), PageReply.codeSent(host));
        } else if (BindPhoneDialog.checkCode(host, codeInput)) {
            SZSDK.getInstance().getSdkDataManager().requestUnbindPhone(PageReply.uid(),
                    codeInput.getText().toString().trim(), new PageReply(host) {
                        @Override
                        void onSuccess(JSONObject response) {
                            // The success message key is passed to the shared phone-change
                            // handling.
                            BindPhoneDialog.onPhoneChanged(host, response, "msg_unbind_phone_success");
                        }
                    });
        }
    }
}
