/*
 * Page of DialogHost that shows the logged-in account's phone, taken from the login plugin's login
 * info and formatted into a text resource. Tapping unbind switches the host to the UNBIND_PHONE
 * page. The close control dismisses the whole host.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;
import android.widget.TextView;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.playtime.ResourceIds;

/**
 * The account's bound phone, with the way to unbind it.
 */
public class BindInfoDialog extends DialogTemplate implements View.OnClickListener {

    private DialogHost host;

    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_bind_info");
    }

    @Override
    public void onViewCreated(View rootView, BaseDialog dialog) {
        // The host is kept until release clears it, because clicks call back into it to switch
        // pages or dismiss.
        host = (DialogHost) dialog;
        ((TextView) rootView.findViewById(ResourceIds.getIdRes("tv_phone"))).setText(ResourceIds.getFormattedString(
                "text_cur_bind_phone", SZSDK.getInstance().getLoginPlugin().getLoginInfo().getPhone()));
        rootView.findViewById(ResourceIds.getIdRes("tv_unbind")).setOnClickListener(this);
        rootView.findViewById(ResourceIds.getIdRes("fl_close")).setOnClickListener(this);
    }

    @Override
    public void release() {
        host = null;
    }

    @Override
    public void onClick(View v) {
        // Only unbind and close get this listener, so any view other than unbind is the close
        // control.
        if (v.getId() == ResourceIds.getIdRes("tv_unbind")) {
            host.switchTemplate(DialogTemplateType.UNBIND_PHONE);
        } else {
            host.dismiss();
        }
    }
}
