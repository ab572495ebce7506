/*
 * Builds the in-game notice dialog for a player status such as play time over, login forbidden, or
 * top-up forbidden or over the limit. newInstance packs the texts and status into arguments, and
 * onCreate reads them back. onBindView then fills any empty text with status defaults before
 * binding the views. Each button dismisses the dialog first. After that, confirm opens real-name
 * authentication for the three blocking statuses, and logout signs the account out for play-time
 * and login bans only.
 */
package com.sysaria.sdk.external.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogHolder;
import com.sysaria.sdk.external.model.GameUserStatus;
import com.sysaria.sdk.external.playtime.ResourceIds;

/**
 * 游戏里弹框提示
 *
 */
public class GameTipDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Read from the arguments in onCreate. A null status leaves the caller's texts as given and
     * makes both buttons do nothing beyond dismissing.
     */
    GameUserStatus userStatus;
    String title;
    String text;
    String confirmText;
    String exitText;

    /**
     * exitText is not put into the arguments. For any non-null status, applyStatusTexts later sets
     * it from the status.
     */
    public static GameTipDialog newInstance(String title, String content, String confirmText, GameUserStatus userStatus) {
        Bundle args = new Bundle();
        final GameTipDialog dialog = new GameTipDialog();
        args.putString("title", title);
        args.putString("text", content);
        args.putString("confirmText", confirmText);
        args.putSerializable("gameUserStatus", userStatus);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments is used without a null check, so the dialog must be created through
        // newInstance.
        userStatus = (GameUserStatus) args.getSerializable("gameUserStatus");
        title = args.getString("title");
        text = args.getString("text");
        confirmText = args.getString("confirmText");
        exitText = args.getString("exitText");
    }


    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_game_tip");
    }


    /**
     * The status texts must be applied before the setText calls below, or the empty caller texts
     * would be shown in place of the defaults.
     */
    @Override
    public void onBindView(DialogHolder holder, BaseDialog dialog) {

        // 不同的状态使用不同的文本
        applyStatusTexts(holder);
        holder.setOnClickListener(ResourceIds.getIdRes("btn_confirm"), this);
        holder.setOnClickListener(ResourceIds.getIdRes("btn_logout"), this);
        holder.setText(ResourceIds.getIdRes("tv_title"), title);
        holder.setText(ResourceIds.getIdRes("tv_text"), text);
        holder.setText(ResourceIds.getIdRes("btn_confirm"), confirmText);
        holder.setText(ResourceIds.getIdRes("btn_logout"), exitText);
        // When real-name auth is hidden, a blocking status shows only the exit button, restyled as
        // the main button. This removes the path that leads to authentication.
        if (SZSDK.getInstance().getLoginPlugin().isRealNameAuthHidden()) {
            if (userStatus == GameUserStatus.OVER_PLAY_TIME || userStatus == GameUserStatus.LOGIN_FORBIDDEN
                    || userStatus == GameUserStatus.PAY_FORBIDDEN) {
                TextView button = (TextView) holder.getView(ResourceIds.getIdRes("btn_logout"));
                button.setTextColor(Color.WHITE);
                button.setBackgroundDrawable(getResources().getDrawable(ResourceIds.getDrawableId("rgsdk_button_confirm_selector")));
                holder.getView(ResourceIds.getIdRes("btn_confirm")).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Caller-supplied title, text and confirm label win when they are non-empty. The exit label is
     * always replaced by the status default. For example, PAY_EXCEED with an empty title gets
     * title_pay_exceed and an empty exit label.
     */
    private void applyStatusTexts(DialogHolder holder) {
        String defaultTitle = "";
        String defaultText = "";
        String defaultConfirm = "";
        String defaultExit = "";
        // Returning early keeps the exit text exactly as read from the arguments.
        if (userStatus == null) {
            return;
        }
        switch (userStatus) {
            case PAY_FORBIDDEN:
                // 充值禁止
                defaultTitle = ResourceIds.getString("title_pay_forbidden");
                defaultText = ResourceIds.getString("text_pay_forbidden");
                defaultConfirm = ResourceIds.getString("text_auth");
                defaultExit = ResourceIds.getString("text_back_game");
                // Only the three blocking statuses force the exit button visible. PAY_EXCEED
                // leaves the layout's own visibility.
                holder.getView(ResourceIds.getIdRes("btn_logout")).setVisibility(View.VISIBLE);
                break;
            case PAY_EXCEED:
                defaultTitle = ResourceIds.getString("title_pay_exceed");
                defaultText = ResourceIds.getString("text_pay_exceed");
                defaultConfirm = ResourceIds.getString("text_confirm");
                defaultExit = "";
                break;
            case OVER_PLAY_TIME:
                // 游戏时长超过的提示文字
                defaultTitle = ResourceIds.getString("title_time_out");
                defaultText = ResourceIds.getString("text_time_out");
                defaultConfirm = ResourceIds.getString("text_auth");
                defaultExit = ResourceIds.getString("text_exit_game");
                holder.getView(ResourceIds.getIdRes("btn_logout")).setVisibility(View.VISIBLE);
                break;
            case LOGIN_FORBIDDEN:
                // 登录禁止
                defaultTitle = ResourceIds.getString("title_login_forbidden");
                defaultText = ResourceIds.getString("text_login_forbidden");
                defaultConfirm = ResourceIds.getString("text_auth");
                defaultExit = ResourceIds.getString("text_exit_game");
                holder.getView(ResourceIds.getIdRes("btn_logout")).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(title)) {
            title = defaultTitle;
        }
        if (TextUtils.isEmpty(text)) {
            text = defaultText;
        }
        if (TextUtils.isEmpty(confirmText)) {
            confirmText = defaultConfirm;
        }
        // Not guarded by isEmpty, unlike the other three, so the status alone picks the exit
        // label.
        exitText = defaultExit;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.getIdRes("fl_close")) {
            dismiss();
        } else if (v.getId() == ResourceIds.getIdRes("btn_logout")) {
            // Dismissing before logout or confirm means the next screen is not stacked under this
            // notice.
            dismiss();
            logout();
        } else if (v.getId() == ResourceIds.getIdRes("btn_confirm")) {
            dismiss();
            confirm();
        }
    }

    // 确认按钮的事件
    private void confirm() {
        if (userStatus == null) {
            return;
        }
        // PAY_EXCEED only dismisses. The blocking statuses open real-name auth with closing and
        // going back turned off, so that screen cannot be skipped.
        switch (userStatus) {
            case PAY_EXCEED://充值超额的操作
                break;
            case PAY_FORBIDDEN://充值被禁用跳转到实名认证
            case OVER_PLAY_TIME://游戏时长到期  跳转到实名认证
            case LOGIN_FORBIDDEN://登录禁止， 跳转到实名认证
                Bundle bundle = new Bundle();
                bundle.putBoolean(BundleKeys.KEY_CLOSABLE, false);
                bundle.putBoolean(BundleKeys.KEY_SHOW_BACK, false);
                SZSDK.getInstance().getLoginPlugin().showDialogWithArgs(DialogTemplateType.REAL_NAME_AUTH, bundle);
                break;
        }
    }

    // 退出
    private void logout() {
        if (userStatus == null) {
            return;
        }
        // PAY_FORBIDDEN is not handled, so its back-to-game button only dismisses the dialog and
        // play continues.
        switch (userStatus) {
            case OVER_PLAY_TIME://游戏时长到期  退出登录
            case LOGIN_FORBIDDEN://登录禁止， 退出登录
                logoutAccount();
                break;
        }
    }

    private void logoutAccount() {
        SysaRiaSDK.getInstance().logout(getActivity());
    }

}
