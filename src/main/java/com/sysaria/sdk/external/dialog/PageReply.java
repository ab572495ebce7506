package com.sysaria.sdk.external.dialog;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.JSONUtils;
import com.sysaria.sdk.utils.SPUtils;

import org.json.JSONObject;

/**
 * A platform reply to a page's request: loading shows while it is out, a refusal's message is
 * shown, and a success is handed on while the page's dialog is still up.
 */
abstract class PageReply implements INetworkListener {

    final DialogHost host;

    PageReply(DialogHost host) {
        this.host = host;
        // Loading shows as soon as a reply is built, so build one only when its request is sent.
        // onError and onFinished each hide it.
        host.showLoading();
    }

    /**
     * The reply to an SMS code request: the server's message says where the code went.
     */
    static PageReply codeSent(DialogHost host) {
        return new PageReply(host) {
            @Override
            void onSuccess(JSONObject response) {
                RGToast.showToast(host.getActivity(), JSONUtils.getString(response, "message"));
            }
        };
    }

    /**
     * The logged-in account, which the menu pages' requests name.
     */
    static String uid() {
        return SysaRiaSDK.getInstance().getUserInfo().getUid();
    }

    static String username(DialogHost host) {
        // The login name saved in preferences; an empty string when none is saved.
        return (String) SPUtils.get(host.getActivity(), "loginUserName", "");
    }

    abstract void onSuccess(JSONObject response);

    @Override
    public void onError(String msg) {
        host.hideLoading();
        // Once the page has no activity, the message is dropped.
        if (host.getActivity() != null) {
            RGToast.showToast(host.getActivity(), msg);
        }
    }

    @Override
    public void onFinished(JSONObject response) {
        host.hideLoading();
        // onSuccess runs only while an activity is attached, so implementations may use
        // host.getActivity() directly.
        if (host.getActivity() != null) {
            onSuccess(response);
        }
    }
}
