/*
 * Reads the login plugin's LoginInfo once, when the view is created. It shows the identity id and
 * a message chosen by getIsAdult: 1 gives the adult text and any other value the minor text.
 * Because the text is read only then, later changes to LoginInfo are not shown until the page is
 * built again.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;
import android.widget.TextView;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.model.LoginInfo;
import com.sysaria.sdk.external.playtime.ResourceIds;

/**
 * The account's recorded real-name state.
 */
public class RealNameAuthInfoDialog extends DialogTemplate implements View.OnClickListener {

    private DialogHost host;

    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_has_real_auth");
    }

    @Override
    public void onViewCreated(View rootView, BaseDialog dialog) {
        host = (DialogHost) dialog;
        LoginInfo loginInfo = SZSDK.getInstance().getLoginPlugin().getLoginInfo();
        ((TextView) rootView.findViewById(ResourceIds.getIdRes("tv_card_no"))).setText(loginInfo.getIdentityId());
        ((TextView) rootView.findViewById(ResourceIds.getIdRes("tv_msg"))).setText(ResourceIds.getString(
                loginInfo.getIsAdult() == 1 ? "text_auth_adult" : "text_auth_minor"));
        rootView.findViewById(ResourceIds.getIdRes("fl_close")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click dismisses, because fl_close is the only view given this listener.
        host.dismiss();
    }
}
