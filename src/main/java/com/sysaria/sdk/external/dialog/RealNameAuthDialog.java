/*
 * Binds the name field, the ID number field, a close control and the confirm button inside the
 * host dialog. The host's arguments decide two things: KEY_CLOSABLE shows the close control, and
 * KEY_REQUIRED shows the tv_text line. Confirm trims both fields, checks that each is non-empty,
 * and sends them with the current uid to the data manager. The PageReply keeps loading up until
 * the platform replies. On success it toasts, dismisses, then passes the response to the login
 * plugin's onRealNameAuthed.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;
import android.widget.EditText;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.playtime.ResourceIds;
import com.sysaria.sdk.external.widget.RGToast;

import org.json.JSONObject;

/**
 * Real-name authentication: name and ID number. Closable or required as the host's arguments say;
 * once the platform accepts it the account counts as verified and the waiting certification query
 * is answered.
 */
public class RealNameAuthDialog extends DialogTemplate implements View.OnClickListener {

    private DialogHost host;
    private EditText nameInput;
    private EditText cardInput;

    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_real_auth");
    }

    @Override
    public void onViewCreated(View rootView, BaseDialog dialog) {
        host = (DialogHost) dialog;
        nameInput = rootView.findViewById(ResourceIds.getIdRes("edt_real_name"));
        cardInput = rootView.findViewById(ResourceIds.getIdRes("edt_card_no"));
        // Defaults to true, so a host whose arguments omit the key shows the close control.
        boolean closable = host.getArguments().getBoolean(BundleKeys.KEY_CLOSABLE, true);
        View close = rootView.findViewById(ResourceIds.getIdRes("fl_close"));
        close.setVisibility(closable ? View.VISIBLE : View.GONE);
        // The listener is set even when close is hidden, but a GONE view gets no taps, so close
        // only acts when it is closable.
        close.setOnClickListener(this);
        // Defaults to false, so the tv_text line stays hidden unless the host asks for it.
        boolean required = host.getArguments().getBoolean(BundleKeys.KEY_REQUIRED, false);
        rootView.findViewById(ResourceIds.getIdRes("tv_text")).setVisibility(required ? View.VISIBLE : View.GONE);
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
        String name = nameInput.getText().toString().trim();
        String cardNo = cardInput.getText().toString().trim();
        // The || stops at the first empty field, so only one message shows, and the name is
        // checked before the card number.
        if (!given(host, name, "msg_name_nil") || !given(host, cardNo, "msg_card_nil")) {
            return;
        }
        SZUserInfo userInfo = SysaRiaSDK.getInstance().getUserInfo();
        // With no user info the uid is sent as an empty string instead of failing here.
        SZSDK.getInstance().getSdkDataManager().requestRealNameAuth(userInfo == null ? "" : userInfo.getUid(),
                name, cardNo, new PageReply(host) {
                    @Override
                    void onSuccess(JSONObject response) {
                        RGToast.showToast(host.getActivity(), ResourceIds.getString("msg_real_auth_success"));
                        // Dismiss runs before the plugin call, so the page is already gone when
                        // the plugin handles the response.
                        host.dismiss();
                        SZSDK.getInstance().getLoginPlugin().onRealNameAuthed(response);
                    }
                });
    }
}
