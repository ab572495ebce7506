package com.sysaria.sdk.external.api;

import org.json.JSONObject;

/**
 * The answer to one request, delivered on the main thread: the reply's JSON, or why it failed.
 */
public interface INetworkListener {

    /**
     * msg is the reply's message field, "HTTP " plus the status, or the exception's text.
     */
    void onError(String msg);

    void onFinished(JSONObject response);
}
