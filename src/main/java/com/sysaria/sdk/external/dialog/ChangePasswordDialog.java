/*
 * Page of DialogHost for changing the account password. Confirm first checks that the old password
 * is non-empty. Then newPassword checks that the new one is non-empty and matches its repeat, and
 * only after that is the change sent with the account uid. On success the new password is saved
 * encrypted in shared preferences under loginPassword, recorded with the login plugin for the
 * username, shown as a toast, and the host is closed.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;
import android.widget.EditText;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.playtime.ResourceIds;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.SPUtils;

import org.json.JSONObject;

/**
 * Changes the password, proven by the old one; the saved password follows the change.
 */
public class ChangePasswordDialog extends DialogTemplate implements View.OnClickListener {

    private DialogHost host;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText reNewPasswordInput;

    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_change_password");
    }

    @Override
    public void onViewCreated(View rootView, BaseDialog dialog) {
        host = (DialogHost) dialog;
        oldPasswordInput = rootView.findViewById(ResourceIds.getIdRes("edt_old_password"));
        newPasswordInput = rootView.findViewById(ResourceIds.getIdRes("edt_new_password"));
        reNewPasswordInput = rootView.findViewById(ResourceIds.getIdRes("edt_renew_password"));
        rootView.findViewById(ResourceIds.getIdRes("fl_close")).setOnClickListener(this);
        rootView.findViewById(ResourceIds.getIdRes("btn_confirm")).setOnClickListener(this);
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
        // Unlike the phone and code fields, passwords are not trimmed. Spaces count as characters,
        // so a password made only of spaces passes the empty check.
        String oldPassword = oldPasswordInput.getText().toString();
        if (!given(host, oldPassword, "msg_password_nil")) {
            return;
        }
        // It is final so the success callback can save the same value that was sent to the server.
        final String password = newPassword(host, newPasswordInput, reNewPasswordInput);
        if (password == null) {
            return;
        }
        SZSDK.getInstance().getSdkDataManager().requestChangePassword(PageReply.uid(), oldPassword, password,
                new PageReply(host) {
                    @Override
                    void onSuccess(JSONObject response) {
                        SPUtils.put(host.getActivity(), "loginPassword", SPUtils.encrypt(password));
                        SZSDK.getInstance().getLoginPlugin().addLoginUser(username(host), password);
                        RGToast.showToast(host.getActivity(), ResourceIds.getString("msg_change_pwd_success"));
                        host.dismiss();
                    }
                });
    }

    /**
     * The new password when it is given and repeated alike; otherwise shows why and answers null.
     */
    static String newPassword(DialogHost host, EditText input, EditText repeat) {
        String password = input.getText().toString();
        if (!given(host, password, "msg_password_nil")) {
            return null;
        }
        // The comparison is exact, including case and spaces. For example, "abc" and "abc "
        // differ, so the mismatch message shows and null comes back.
        if (!password.equals(repeat.getText().toString())) {
            RGToast.showToast(host.getActivity(), ResourceIds.getString("msg_password_is_fail"));
            return null;
        }
        return password;
    }
}
