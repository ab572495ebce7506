/*
 * Builds the login page inside a DialogHost. onViewCreated binds the inputs, the saved-account
 * list and four clickable controls to this object, and onClick routes each click by comparing view
 * ids. Saved accounts are never copied: the adapter and the fill paths read them from the login
 * plugin each time, so a removal shows after notifyDataSetChanged. The static login method is also
 * used by the register page. It stores the username on the host, shows loading, and forwards every
 * reply to the game's login callback after the dialog has reacted.
 */
package com.sysaria.sdk.external.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.model.LoginUser;
import com.sysaria.sdk.external.playtime.ResourceIds;
import com.sysaria.sdk.external.widget.RGToast;

import java.util.List;

/**
 * The account login page: username and password, the saved accounts to pick from, and links to
 * registration and the password reset.
 */
public class LoginDialog extends DialogTemplate implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Set in onViewCreated from the dialog and cleared by release.
     */
    private DialogHost host;
    private EditText usernameInput;
    private EditText passwordInput;
    private ListView userList;
    /**
     * Holds no list of its own; every count, item and row is read through savedUsers.
     */
    private final UserAdapter userAdapter = new UserAdapter();

    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_login_v1");
    }

    @Override
    public void onViewCreated(View rootView, BaseDialog dialog) {
        // The dialog passed in must be a DialogHost, or this cast throws ClassCastException.
        host = (DialogHost) dialog;
        usernameInput = rootView.findViewById(ResourceIds.getIdRes("edt_username"));
        passwordInput = rootView.findViewById(ResourceIds.getIdRes("edt_password"));
        userList = rootView.findViewById(ResourceIds.getIdRes("list_view"));
        userList.setAdapter(userAdapter);
        userList.setOnItemClickListener(this);
        // Each of these ids must exist in the layout, because the result of findViewById is used
        // without a null check.
        for (String id : new String[]{"btn_confirm", "tv_register_user", "tv_forget_pwd", "iv_drop_down"}) {
            rootView.findViewById(ResourceIds.getIdRes(id)).setOnClickListener(this);
        }
    }

    /**
     * Asks the plugin on every call, so each caller sees the current list, including removals made
     * through a row's fl_close.
     */
    private List<LoginUser> savedUsers() {
        return SZSDK.getInstance().getLoginPlugin().getLoginUsers();
    }

    /**
     * The last account that logged in comes first in the saved list.
     */
    @Override
    public void fillSavedUsername() {
        // A username already on the host, such as one stored by login, wins and fills only the
        // username field, leaving the password as it is. Otherwise the first saved account fills
        // both fields.
        if (!TextUtils.isEmpty(host.getUsername())) {
            usernameInput.setText(host.getUsername());
        } else if (savedUsers() != null && !savedUsers().isEmpty()) {
            fill(savedUsers().get(0));
        }
    }

    private void fill(LoginUser user) {
        usernameInput.setText(user.getUsername());
        passwordInput.setText(user.getPassword());
    }

    @Override
    public void release() {
        host = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.getIdRes("btn_confirm")) {
            String username = usernameInput.getText().toString().trim();
            // The username is trimmed but the password is not, so spaces around a password are
            // sent as typed.
            String password = passwordInput.getText().toString();
            // The && stops at the first failing check, so the password is only checked after the
            // username passes. Login runs only when both pass.
            if (given(host, username, "msg_username_nil") && given(host, password, "msg_password_nil")) {
                login(host, username, password);
            }
        } else if (v.getId() == ResourceIds.getIdRes("tv_register_user")) {
            host.switchTemplate(DialogTemplateType.REGISTER_LAYOUT);
        } else if (v.getId() == ResourceIds.getIdRes("tv_forget_pwd")) {
            host.switchTemplate(DialogTemplateType.GET_SMS_PWD);
        } else if (v.getId() == ResourceIds.getIdRes("iv_drop_down")) {
            // Toggles the drop-down: a visible list becomes GONE and a hidden one becomes VISIBLE.
            userList.setVisibility(userList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.getId() == ResourceIds.getIdRes("fl_close")) {
            SZSDK.getInstance().getLoginPlugin().removeLoginUser((String) v.getTag());
            // Makes the adapter re-read the plugin's list, so the removed row disappears.
            userAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the adapter, which reads the same plugin list, so it selects the
        // account shown in the tapped row.
        fill(savedUsers().get(position));
        userList.setVisibility(View.GONE);
    }

    /**
     * Logs in with the account and answers the game's login callback; the dialog closes on success
     * and shows a refusal's message.
     */
    static void login(final DialogHost host, String username, String password) {
        // Stored first, so a later fillSavedUsername on this host fills in this name.
        host.setUsername(username);
        host.showLoading();
        // Captured before the request, so the reply goes to the callback that was current when
        // login started.
        final IPluginCallback gameCallback = SZSDK.getInstance().getLoginCallback();
        SZSDK.getInstance().getLoginPlugin().loginWithAccount(username, password, 1, new IPluginCallback() {
            @Override
            public void onFinished(int code, String data) {
                host.hideLoading();
                // Only code 10000 closes the dialog, with no toast. Any other code shows data as
                // the message, but only while the host still has an activity.
                if (code == 10000) {
                    host.dismiss();
                } else if (host.getActivity() != null) {
                    RGToast.showToast(host.getActivity(), data);
                }
                // The game receives every outcome, success or failure, after loading is hidden and
                // the dialog has reacted.
                if (gameCallback != null) {
                    gameCallback.onFinished(code, data);
                }
            }
        });
    }

    /**
     * The saved accounts, each with a control that forgets it.
     */
    private class UserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows zero rows.
            return savedUsers() == null ? 0 : savedUsers().size();
        }

        @Override
        public Object getItem(int position) {
            return savedUsers().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given. Otherwise it inflates with attachToRoot
            // false, so the ListView adds the row itself.
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIds.getLayoutRes("rgsdk_list_user_item"), parent, false);
            String username = savedUsers().get(position).getUsername();
            ((TextView) view.findViewById(ResourceIds.getIdRes("tv_username"))).setText(username);
            View delete = view.findViewById(ResourceIds.getIdRes("fl_close"));
            // The tag is set on every bind, so a recycled row never keeps the previous account's
            // name for removal.
            delete.setTag(username);
            delete.setOnClickListener(LoginDialog.this);
            return view;
        }
    }
}
