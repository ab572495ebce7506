package com.sysaria.sdk.external.dialog;

import android.view.View;

import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.playtime.ResourceIds;
import com.sysaria.sdk.external.widget.RGToast;

/**
 * One page of DialogHost: its layout, bound when the host shows it and released when the host
 * switches away or closes.
 */
public abstract class DialogTemplate {

    public abstract int getLayoutId();

    /**
     * dialog is always a DialogHost, and the templates cast it.
     */
    public abstract void onViewCreated(View rootView, BaseDialog dialog);

    /**
     * Called after onViewCreated, to put the saved account into the page.
     */
    public void fillSavedUsername() {
    }

    public void release() {
    }

    /**
     * Shows the named message when a required input is empty; true when it is given.
     */
    static boolean given(DialogHost host, String input, String messageName) {
        // Callers trim first wherever spaces should not count. A null input throws.
        if (input.isEmpty()) {
            RGToast.showToast(host.getActivity(), ResourceIds.getString(messageName));
            return false;
        }
        return true;
    }
}
