package com.sysaria.sdk.external.dialog;

import android.view.View;

import com.sysaria.sdk.external.basedialog.BaseDialog;

/**
 * One page of DialogHost: its layout, bound when the host shows it and released when the host
 * switches away or closes.
 */
public abstract class DialogTemplate {

    public abstract int getLayoutId();

    public abstract void onViewCreated(View rootView, BaseDialog dialog);

    /**
     * Called after onViewCreated, to put the saved account into the page.
     */
    public void fillSavedUsername() {
    }

    public void release() {
    }
}
