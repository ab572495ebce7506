/*
 * Exit confirmation built on BaseDialog. create keeps the caller's callback, and onBindView wires
 * both controls through DialogHolder to one listener.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogHolder;
import com.sysaria.sdk.external.playtime.ResourceIds;

/**
 * Asks before the game exits: "exit game" answers the exit callback with 10000, "back to game"
 * only closes.
 */
public class ExitDialog extends BaseDialog implements View.OnClickListener {

    private IPluginCallback callback;

    public static ExitDialog create(IPluginCallback callback) {
        ExitDialog dialog = new ExitDialog();
        // The callback is held in a field, not in the arguments, so a fragment that the system
        // recreates has a null callback. onClick checks for that.
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_exit_game");
    }

    @Override
    public void onBindView(DialogHolder holder, BaseDialog dialog) {
        holder.setOnClickListener(ResourceIds.getIdRes("tv_exit_game"), this);
        holder.setOnClickListener(ResourceIds.getIdRes("tv_back_game"), this);
    }

    @Override
    public void onClick(View v) {
        // Both controls close the dialog. Only the exit control goes on to report 10000 to the
        // callback.
        dismiss();
        if (v.getId() == ResourceIds.getIdRes("tv_exit_game") && callback != null) {
            callback.onFinished(10000, "exit");
        }
    }
}
