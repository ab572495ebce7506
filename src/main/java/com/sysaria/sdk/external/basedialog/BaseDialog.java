package com.sysaria.sdk.external.basedialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The SDK's dialogs: the layout of getLayoutId, bound through convertView and onBindView. Dim and
 * cancel-outside settings may be made before the dialog exists; they apply when it starts.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * Named after the runtime subclass, so each dialog type adds itself to the fragment manager
     * under its own tag.
     */
    public final String TAG = getClass().getSimpleName();

    private float dimAmount = 0.5f;
    private boolean outsideCancelable = true;

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so its window has no title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        DialogHolder holder = new DialogHolder(view);
        // convertView runs before onBindView, and both get the same holder, so views found in the
        // first are cached for the second.
        convertView(holder, this);
        onBindView(holder, this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied here because the dialog and its window exist by onStart; values set earlier wait
        // in the fields until then.
        getDialog().setCanceledOnTouchOutside(outsideCancelable);
        getDialog().getWindow().setDimAmount(dimAmount);
    }

    public void convertView(DialogHolder holder, BaseDialog dialog) {
    }

    public void onBindView(DialogHolder holder, BaseDialog dialog) {
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    /**
     * Returns this so it can be chained before showDialog.
     */
    public BaseDialog setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
        return this;
    }

    /**
     * Allows state loss, since answers from the platform may arrive while the game is paused.
     */
    public void showDialog(FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    /**
     * Does nothing for a dialog that was never shown.
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
