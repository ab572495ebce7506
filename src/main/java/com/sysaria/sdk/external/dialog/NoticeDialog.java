/*
 * Shows a notice text passed through newInstance's arguments. The title and the close control
 * appear only if their setters were called before binding. Close dismisses the dialog, and
 * onDismiss sets a flag that isDismissed reports. onDetach then notifies the optional listener.
 */
package com.sysaria.sdk.external.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogHolder;
import com.sysaria.sdk.external.playtime.ResourceIds;

/**
 * A notice from the server config.
 */
public class NoticeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Called from onDetach, after the fragment has left its activity, not at the moment of
     * dismissal.
     */
    public interface DismissListener {
        void onDetach();
    }

    private DismissListener dismissListener;
    private boolean showTitle;
    private boolean showCloseButton;
    /**
     * Set only in onDismiss and never reset, so once true it stays true for this instance.
     */
    private boolean dismissed;

    /**
     * The notice lives in the arguments and survives the fragment being recreated. The flags and
     * listener set through setters are plain fields and do not.
     */
    public static NoticeDialog newInstance(String notice) {
        Bundle args = new Bundle();
        args.putString("notice", notice);
        NoticeDialog dialog = new NoticeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_notice");
    }

    @Override
    public void onBindView(DialogHolder holder, BaseDialog dialog) {
        // The flags are read at bind time, so setShowTitle and setShowCloseButton must be called
        // before the view is bound.
        holder.getView(ResourceIds.getIdRes("tv_title")).setVisibility(showTitle ? View.VISIBLE : View.GONE);
        holder.getView(ResourceIds.getIdRes("fl_close")).setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(ResourceIds.getIdRes("fl_close"), this);
        holder.setText(ResourceIds.getIdRes("tv_text"), getArguments().getString("notice"));
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Set before super, so the flag is already true while the base class handles the dismiss.
        dismissed = true;
        super.onDismiss(dialog);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (dismissListener != null) {
            dismissListener.onDetach();
        }
    }
}
