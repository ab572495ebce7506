/*
 * Validates a new username and the two password fields, sends the register request, and on success
 * logs in with the same credentials through LoginDialog.login. That login then answers the game's
 * login callback. Back returns to the login template without sending anything.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;
import android.widget.EditText;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.playtime.ResourceIds;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.AndroidUtils;
import com.sysaria.sdk.utils.JSONUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers a new account, then logs in with it.
 */
public class RegisterDialog extends DialogTemplate implements View.OnClickListener {

    private DialogHost host;
    private EditText usernameInput;
    private EditText passwordInput;
    private EditText rePasswordInput;

    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_register");
    }

    @Override
    public void onViewCreated(View rootView, BaseDialog dialog) {
        host = (DialogHost) dialog;
        usernameInput = rootView.findViewById(ResourceIds.getIdRes("edt_username"));
        passwordInput = rootView.findViewById(ResourceIds.getIdRes("edt_password"));
        rePasswordInput = rootView.findViewById(ResourceIds.getIdRes("edt_re_password"));
        rootView.findViewById(ResourceIds.getIdRes("btn_confirm")).setOnClickListener(this);
        rootView.findViewById(ResourceIds.getIdRes("fl_back")).setOnClickListener(this);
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
        final String username = usernameInput.getText().toString().trim();
        // The username is checked first; an invalid name toasts and stops before the passwords are
        // read.
        if (!AndroidUtils.checkUsernameValid(username)) {
            RGToast.showToast(host.getActivity(), ResourceIds.getString("msg_invalid_username"));
            return;
        }
        // A null result means newPassword rejected the two password fields, so nothing is sent.
        final String password = ChangePasswordDialog.newPassword(host, passwordInput, rePasswordInput);
        if (password == null) {
            return;
        }
        // username and password are final, so the anonymous reply can reuse them for the follow-up
        // login.
        SZSDK.getInstance().getSdkDataManager().requestRegister(username, password, new PageReply(host) {
            @Override
            void onSuccess(JSONObject response) {
                Map<String, Object> eventValues = new HashMap<>();
                // The new account id for the registerSuccess event comes from the response's
                // LOGIN_ACCOUNT field.
                eventValues.put("accountId", JSONUtils.getString(response, "LOGIN_ACCOUNT"));
                SysaRiaSDK.getInstance().trackEvent("registerSuccess", eventValues);
                RGToast.showToast(host.getActivity(), ResourceIds.getString("msg_register_success"));
                // Starts a second request with its own loading. PageReply has already hidden the
                // first loading before calling onSuccess.
                LoginDialog.login(host, username, password);
            }
        });
    }
}
