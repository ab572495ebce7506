package com.sysaria.sdk.external.dialog;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.model.SelectItem;
import com.sysaria.sdk.external.playtime.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * How to reach customer service for a lost password: the contact ways of the server's config, the
 * one picked from the list shown with its title and content.
 */
public class ForgetPasswordDialog extends DialogTemplate implements View.OnClickListener {

    private DialogHost host;
    private ListView listView;

    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_forget_password");
    }

    @Override
    public void onViewCreated(View rootView, BaseDialog dialog) {
        host = (DialogHost) dialog;
        // An empty contact list gives an empty list view.
        List<SelectItem> items = SZSDK.getInstance().getSdkDataManager().getServerConfig().getContactList();
        // The titles keep the order of items, so one list position indexes both.
        List<CharSequence> titles = new ArrayList<>();
        for (SelectItem item : items) {
            titles.add(item.getTitle());
        }
        listView = rootView.findViewById(ResourceIds.getIdRes("list_view"));
        listView.setAdapter(new ArrayAdapter<>(host.getActivity(), android.R.layout.simple_list_item_1, titles));
        TextView titleView = rootView.findViewById(ResourceIds.getIdRes("tv_title"));
        new ItemSelector(listView, items, titleView, rootView.findViewById(ResourceIds.getIdRes("tv_content")));
        titleView.setOnClickListener(this);
        rootView.findViewById(ResourceIds.getIdRes("fl_close")).setOnClickListener(this);
    }

    @Override
    public void release() {
        host = null;
    }

    /**
     * The picked title opens the list again; closing goes back to the login page when the login
     * flow led here.
     */
    @Override
    public void onClick(View v) {
        // Tapping the shown title reopens the list to pick another way.
        if (v.getId() == ResourceIds.getIdRes("tv_title")) {
            listView.setVisibility(View.VISIBLE);
        } else if (host.getArguments().getBoolean(BundleKeys.KEY_FROM_FLOAT_VIEW)) {
            host.dismiss();
        } else {
            host.switchTemplate(DialogTemplateType.LOGIN_LAYOUT);
        }
    }
}
