/*
 * Gives the owning H5PayDialog's web view a chrome client. Each override only calls the
 * WebChromeClient default, so alerts, progress and page titles get stock handling, and the stored
 * owner is not read here.
 */
package com.sysaria.sdk.external.dialog;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DialogWebChromeClient extends WebChromeClient {
    final H5PayDialog owner;

    DialogWebChromeClient(H5PayDialog h5PayDialog) {
        this.owner = h5PayDialog;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

    }
}
