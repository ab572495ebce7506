/*
 * Collects the SMS code and the new password twice. The code is validated first and the passwords
 * only after it passes. The reset is then requested for the username already stored on the host,
 * since this page has no username field. On success it toasts and switches back to the login
 * template, where that host username is preferred when the username field is filled.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;
import android.widget.EditText;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.playtime.ResourceIds;
import com.sysaria.sdk.external.widget.RGToast;

import org.json.JSONObject;

/**
 * Sets a new password for the host's account with the SMS code sent for it, then goes back to the
 * login page with the account filled in.
 */
public class SetSmsPasswordDialog extends DialogTemplate implements View.OnClickListener {

    private DialogHost host;
    private EditText codeInput;
    private EditText newPasswordInput;
    private EditText reNewPasswordInput;

    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_sms_set_pwd");
    }

    @Override
    public void onViewCreated(View rootView, BaseDialog dialog) {
        host = (DialogHost) dialog;
        codeInput = rootView.findViewById(ResourceIds.getIdRes("edt_code"));
        newPasswordInput = rootView.findViewById(ResourceIds.getIdRes("edt_new_password"));
        reNewPasswordInput = rootView.findViewById(ResourceIds.getIdRes("edt_renew_password"));
        rootView.findViewById(ResourceIds.getIdRes("fl_back")).setOnClickListener(this);
        rootView.findViewById(ResourceIds.getIdRes("btn_confirm")).setOnClickListener(this);
    }

    @Override
    public void release() {
        host = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.getIdRes("fl_back")) {
            host.switchTemplate(DialogTemplateType.LOGIN_LAYOUT);
            return;
        }
        // A failing code short-circuits the ternary to null without checking the passwords, so one
        // null test below covers both kinds of failure.
        String password = BindPhoneDialog.checkCode(host, codeInput)
                ? ChangePasswordDialog.newPassword(host, newPasswordInput, reNewPasswordInput) : null;
        if (password == null) {
            return;
        }
        SZSDK.getInstance().getSdkDataManager().requestResetPassword(host.getUsername(),
                codeInput.getText().toString().trim(), password, new PageReply(host) {
                    @Override
                    void onSuccess(JSONObject response) {
                        // The toast is shown before the switch, so it uses the host's activity
                        // while this page is still current.
                        RGToast.showToast(host.getActivity(), ResourceIds.getString("msg_change_pwd_success"));
                        host.switchTemplate(DialogTemplateType.LOGIN_LAYOUT);
                    }
                });
    }
}
