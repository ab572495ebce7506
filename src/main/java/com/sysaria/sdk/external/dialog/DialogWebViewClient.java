/*
 * Logs web view load failures for the owning H5PayDialog and sends every navigation it intercepts
 * to the owner's openExternalApp. Both URL-loading overloads follow the same path: the Android
 * version decides which one the platform calls. SSL certificate errors are cancelled rather than
 * let through.
 */
package com.sysaria.sdk.external.dialog;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysaria.sdk.base.SGameLog;

class DialogWebViewClient extends WebViewClient {
    /**
     * Dialog that decides whether a URL is handed off to another app.
     */
    final H5PayDialog owner;

    DialogWebViewClient(H5PayDialog h5PayDialog) {
        this.owner = h5PayDialog;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The platform can pass a null error, so the description and code are read only when it
        // exists.
        if (error != null) {
            SGameLog.e("webview load: target version onReceivedError " + error.getDescription() + " " + error.getErrorCode());
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (errorResponse != null) {
            SGameLog.e("webview load: target version onReceivedHttpError " + errorResponse.getStatusCode() + errorResponse.getReasonPhrase() + " ");
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling makes the web view abort the load on any certificate error.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        //Android N
        SGameLog.e("webview load: target version 21");
        // Returning false lets the web view load the page itself when no URL can be read.
        if (request == null) {
            return false;
        }
        Uri uri = request.getUrl();
        if (uri == null) {
            return false;
        }
        String url = uri.toString();
        SGameLog.e("webview load: target version 21 " + url);
        // A true result from the owner means it has dealt with the URL and the web view does not
        // load it.
        return owner.openExternalApp(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        SGameLog.e("webview load: target version onReceivedError2 " + description + " " + errorCode + " " + failingUrl);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        SGameLog.e("webview load: target version 17" + url);
        if (url == null) {
            return false;
        }
        return owner.openExternalApp(url);
    }
}
