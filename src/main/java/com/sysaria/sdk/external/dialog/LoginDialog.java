package com.sysaria.sdk.external.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.model.LoginUser;
import com.sysaria.sdk.external.playtime.ResourceIds;
import com.sysaria.sdk.external.widget.RGToast;

import java.util.List;

/**
 * The account login page: username and password, with links to registration and the password
 * reset.
 */
public class LoginDialog extends DialogTemplate implements View.OnClickListener {

    private DialogHost host;
    private EditText usernameInput;
    private EditText passwordInput;

    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_login_v1");
    }

    @Override
    public void onViewCreated(View rootView, BaseDialog dialog) {
        host = (DialogHost) dialog;
        usernameInput = (EditText) rootView.findViewById(ResourceIds.getIdRes("edt_username"));
        passwordInput = (EditText) rootView.findViewById(ResourceIds.getIdRes("edt_password"));
        rootView.findViewById(ResourceIds.getIdRes("btn_confirm")).setOnClickListener(this);
        rootView.findViewById(ResourceIds.getIdRes("tv_register_user")).setOnClickListener(this);
        rootView.findViewById(ResourceIds.getIdRes("tv_forget_pwd")).setOnClickListener(this);
    }

    /**
     * The last account that logged in comes first in the saved list.
     */
    @Override
    public void fillSavedUsername() {
        List<LoginUser> users = SZSDK.getInstance().getLoginPlugin().getLoginUsers();
        if (!TextUtils.isEmpty(host.getUsername())) {
            usernameInput.setText(host.getUsername());
        } else if (users != null && !users.isEmpty()) {
            usernameInput.setText(users.get(0).getUsername());
            passwordInput.setText(users.get(0).getPassword());
        }
    }

    @Override
    public void release() {
        host = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.getIdRes("btn_confirm")) {
            login();
        }
    }

    private void login() {
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (username.isEmpty()) {
            RGToast.showToast(host.getActivity(), ResourceIds.getString("msg_username_nil"));
            return;
        }
        if (password.isEmpty()) {
            RGToast.showToast(host.getActivity(), ResourceIds.getString("msg_password_nil"));
            return;
        }
        host.setUsername(username);
        host.showLoading();
        final IPluginCallback gameCallback = SZSDK.getInstance().getLoginCallback();
        SZSDK.getInstance().getLoginPlugin().loginWithAccount(username, password, 1, new IPluginCallback() {
            @Override
            public void onFinished(int code, String data) {
                if (host != null) {
                    host.hideLoading();
                    if (code == 10000) {
                        host.dismiss();
                    }
                }
                if (gameCallback != null) {
                    gameCallback.onFinished(code, data);
                }
            }
        });
    }
}
