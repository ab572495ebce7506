/*
 * Hosts the account pages as swappable templates inside one FrameLayout. createWithArgs stores the
 * requested DialogTemplateType in the arguments, and onCreateView builds the container and shows
 * that page first. switchTemplate creates a fresh template, inflates its layout into the container
 * in place of the old one, binds it to this host, and then lets it fill the saved username. The
 * username field is state that pages share through the getter and setter.
 */
package com.sysaria.sdk.external.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;

/**
 * The account dialog: shows one DialogTemplate at a time, switches between them, and carries the
 * username from page to page.
 */
public class DialogHost extends BaseDialog {

    private static final String KEY_TEMPLATE_TYPE = "templateType";

    private FrameLayout container;
    private DialogTemplate template;
    private String username;

    public static DialogHost create(DialogTemplateType type) {
        return createWithArgs(type, new Bundle());
    }

    public static DialogHost createWithArgs(DialogTemplateType type, Bundle args) {
        DialogHost host = new DialogHost();
        // The type goes into the caller's own bundle, so templates can read flags such as those of
        // BundleKeys from getArguments beside it.
        args.putSerializable(KEY_TEMPLATE_TYPE, type);
        host.setArguments(args);
        return host;
    }

    /**
     * Unused: each template brings its own layout into the host's container.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new FrameLayout(getActivity());
        // container must be set before this call, because switchTemplate inflates into it and
        // replaces its children.
        switchTemplate((DialogTemplateType) getArguments().getSerializable(KEY_TEMPLATE_TYPE));
        return container;
    }

    public void switchTemplate(DialogTemplateType type) {
        if (template != null) {
            // Released after the running callback: SmsPasswordDialog uses its host after switching.
            new Handler(Looper.getMainLooper()).post(template::release);
        }
        template = type.createTemplate();
        // The container is passed only for layout params. The view is attached after the old
        // page's views are removed.
        View rootView = LayoutInflater.from(getActivity()).inflate(template.getLayoutId(), container, false);
        container.removeAllViews();
        container.addView(rootView);
        template.onViewCreated(rootView, this);
        // fillSavedUsername runs after onViewCreated, so the page's views are already found when
        // it fills them.
        template.fillSavedUsername();
    }

    @Override
    public void onDestroyView() {
        // The template is released directly and cleared here, so a page that is still shown is
        // released when the view goes away.
        if (template != null) {
            template.release();
            template = null;
        }
        super.onDestroyView();
    }

    public void showLoading() {
        SZSDK.getInstance().showLoadingDialog(getActivity());
    }

    public void hideLoading() {
        SZSDK.getInstance().dismissLoadingDialog();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
