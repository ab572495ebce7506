/*
 * Lets a user ask for an SMS code to reset a password by entering their username. The user enters
 * a username, and it is checked and stored on the host dialog. The presenter then requests the
 * code while the confirm button stays disabled. Presenter callbacks re-enable the button. On
 * success they move the host to the set-password template. On failure they show a toast and may
 * reveal a contact entry. ensurePresenter (called from fillSavedUsername) must run before confirm
 * is pressed, since the click handler uses the presenter directly.
 */
package com.sysaria.sdk.external.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.dialog.contract.AccountView;
import com.sysaria.sdk.external.dialog.presenter.SmsCodePresenter;
import com.sysaria.sdk.external.mvp.BasePresenter;
import com.sysaria.sdk.external.playtime.ResourceIds;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.AndroidUtils;
import com.sysaria.sdk.utils.SPUtils;

public class SmsPasswordDialog extends DialogTemplate implements View.OnClickListener, AccountView {
    private final String tag = "GetSmsPwdTemplate";

    private EditText usernameInput;
    private EditText passwordInput;

    private TextView sendCodeView;
    private Button confirmButton;
    DialogHost host;
    private SmsCodePresenter presenter;
    private LinearLayout contactLayout;

    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_sms_get_pwd");
    }

    @Override
    public void onViewCreated(View rootView, BaseDialog dialog) {
        // The owning dialog must implement DialogHost. Every template switch, loading indicator
        // and activity lookup goes through it.
        host = (DialogHost) dialog;

        usernameInput = rootView.findViewById(ResourceIds.getIdRes("edt_username"));
        passwordInput = rootView.findViewById(ResourceIds.getIdRes("edt_password"));

        // 填充已输入的用户名
        usernameInput.setText(host.getUsername());

        View back = rootView.findViewById(ResourceIds.getIdRes("fl_back"));
        back.setOnClickListener(this);

        sendCodeView = rootView.findViewById(ResourceIds.getIdRes("tv_send_code"));
        sendCodeView.setOnClickListener(this);


        confirmButton = rootView.findViewById(ResourceIds.getIdRes("btn_confirm"));
        confirmButton.setOnClickListener(this);

        contactLayout = rootView.findViewById(ResourceIds.getIdRes("ll_contact"));
        // Hidden until a send failure shows the account has no bound phone.
        contactLayout.setVisibility(View.GONE);
        contactLayout.setOnClickListener(this);
    }

    @Override
    public void fillSavedUsername() {
        ensurePresenter();
        String username = getSavedUsername();
        usernameInput.setText(username);
        // Puts the cursor after the saved name. The "" default in getSavedUsername keeps length()
        // from failing when nothing is stored.
        usernameInput.setSelection(username.length());
    }

    @Override
    public void release() {
        if (presenter != null) {
            presenter.detachView();
        }
        // Detaching stops the presenter from calling back into this view. Clearing host makes the
        // failure callback skip its toast and loading calls.
        host = null;
    }

    public String getSavedUsername() {
        return (String) SPUtils.get(host.getActivity(), "loginUserName", "");
    }


    public BasePresenter ensurePresenter() {
        if (presenter == null) {
            presenter = new SmsCodePresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void onSmsResult(String mobile, String msg) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.getIdRes("fl_back")) {
            host.switchTemplate(DialogTemplateType.LOGIN_LAYOUT);
        } else if (v.getId() == ResourceIds.getIdRes("ll_contact")) {
            host.switchTemplate(DialogTemplateType.FORGET_PASSWORD_LAYOUT);
        } else if (v.getId() == ResourceIds.getIdRes("btn_confirm")) {
            // A name that is empty after trimming, or that fails checkUsernameValid, stops here
            // with a toast, and no request is sent.
            String username = usernameInput.getText().toString().trim();
            if (username.isEmpty()) {
                RGToast.showToast(host.getActivity(), ResourceIds.getString("msg_username_nil"));
                return;
            }
            if (!AndroidUtils.checkUsernameValid(username)) {
                RGToast.showToast(host.getActivity(), ResourceIds.getString("msg_invalid_username"));
                return;
            }
            if (host != null) {
                host.showLoading();
                host.setUsername(username);
            }
            presenter.requestSmsCode(username);
            // The button stays gray and disabled until onSendCodeFail or onSendCodeSuccess turns
            // it back on, which blocks repeat requests.
            setConfirmEnabled(false);
        }
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onSendCodeFail(String msg) {
        SGameLog.e(tag, "onSendCodeFail 根据账号发送验证码返回错误 " + msg);
        // 没有绑定手机时显示联系入口
        if (!TextUtils.isEmpty(msg) && msg.contains("未绑定手机")) {
            contactLayout.setVisibility(View.VISIBLE);
        }
        setConfirmEnabled(true);
        if (host != null) {
            RGToast.showToast(host.getActivity(), msg);
            host.hideLoading();
        }
    }

    @Override
    public void onSendCodeSuccess(String msg) {
        setConfirmEnabled(true);
        // 进入找回密码
        host.switchTemplate(DialogTemplateType.SET_SMS_PWD);
        host.hideLoading();
    }

    /**
     * 是否允许触发请求验证码的事件
     */
    private void setConfirmEnabled(boolean enable) {
        confirmButton.setEnabled(enable);

        // The disabled look swaps in a gray shape. The label is reset to the send text only when
        // the button is enabled again.
        confirmButton.setBackgroundResource(enable ? ResourceIds.getDrawableId("rgsdk_button_confirm_selector") :
                ResourceIds.getDrawableId("rgsdk_gray_shape"));
        if (enable) {
            confirmButton.setText(ResourceIds.getString("text_send"));
        }
    }
}
