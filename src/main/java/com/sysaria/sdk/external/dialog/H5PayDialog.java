/*
 * Presents a payment address either in an external app or in an embedded WebView. When the view is
 * built, convertView takes the context and WebView from the holder and tries openExternalApp.
 * Addresses without a payment-app scheme prefix get a configured WebView that loads them instead.
 * Two flags carry state to onResume: payLaunched marks that an app was started, and pageLoaded
 * marks that convertView finished. When both are set, the dialog closes itself on the next resume.
 */
package com.sysaria.sdk.external.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogHolder;
import com.sysaria.sdk.external.playtime.ResourceIds;

import java.io.File;

public class H5PayDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Payment address given by setUrl; convertView reads it, so setUrl has to be called before the
     * dialog's view is built.
     */
    private String url;

    private WebView webView;

    private WebSettings webSettings;

    private Context context;

    /**
     * Set at the end of every convertView call, whether the address went to an external app or to
     * the WebView; only onResume reads and clears it.
     */
    private boolean pageLoaded;
    /**
     * Set only after startActivity succeeds for a payment-app scheme; together with pageLoaded it
     * tells onResume the user is coming back from that app.
     */
    private boolean payLaunched;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDimAmount(0f);
    }

    @Override
    public void onPause() {
        super.onPause();
        SGameLog.e(TAG, "H5 pay onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        SGameLog.e(TAG, "H5 pay onResume " + payLaunched + " " + pageLoaded);
        // Both flags are cleared before dismissing so a later resume of the same instance does not
        // dismiss again. Example: convertView launches the app (both flags true), the dialog
        // pauses while the app is in front, and the next onResume closes it.
        if (payLaunched && pageLoaded) {
            payLaunched = false;
            pageLoaded = false;
            dismiss();
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_h5_pay");
    }

    /**
     * Returns false only when the address starts with none of the scheme prefixes, which tells
     * convertView to load it in the WebView. True means it was handled, either launched or failed
     * with the dialog dismissed. The bare "alipay" prefix also covers "alipays:".
     */
    boolean openExternalApp(String url) {
        try {
            if (url.startsWith("weixin://") || url.startsWith("alipays:") || url.startsWith("alipay")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                payLaunched = true;
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            if (url.startsWith("weixin://")) {
                Toast.makeText(context, "未检测到微信客户端", Toast.LENGTH_SHORT).show();
            } else if (url.startsWith("alipays:") || url.startsWith("alipay:")) {
                Toast.makeText(context, "未检测到支付宝户端", Toast.LENGTH_SHORT).show();
            }
            dismiss();
            return true;
        }
    }

    @Override
    public void convertView(DialogHolder viewHolder, BaseDialog baseDialog) {
        SGameLog.e(TAG, "H5 pay convertView");
        // The context must be set here first, because openExternalApp and configureWebView both
        // use it.
        context = viewHolder.getConvertView().getContext();
        webView = (WebView) viewHolder.getView(ResourceIds.getIdRes("rgsdk_h5_pay_webview"));
        if (!openExternalApp(url)) {
            configureWebView();
            loadPage();
        }
        pageLoaded = true;
    }

    @Override
    public void onClick(View v) {
    }

    private void configureWebView() {
        webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);//设置是否支持变焦
        webSettings.setBuiltInZoomControls(false);//设置是否使用内置的缩放机制,若为false,则该WebView不可缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // HIGH, XHIGH and TV map to FAR, MEDIUM to MEDIUM and LOW to CLOSE; a 320 dpi (XHIGH)
        // screen gets FAR.
        int mDensity = metrics.densityDpi;
        SGameLog.e(TAG, "densityDpi = " + mDensity);
        // Unknown densities use MEDIUM.
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        // This SINGLE_COLUMN call overwrites the NARROW_COLUMNS value set above, since only the
        // last setLayoutAlgorithm call takes effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 开启定位功能
        webSettings.setGeolocationEnabled(true);
        // 5.0以上系统按兼容模式加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        /** 支持插件 **/
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置 WebChromeClient
        webView.setWebChromeClient(new DialogWebChromeClient(this));
        // Runs on every configuration, so each page loaded in the WebView starts after the WebView
        // databases and cache folder have been removed.
        clearWebViewCache();
    }

    private void loadPage() {
        webView.loadUrl(url);
        webView.setWebViewClient(new DialogWebViewClient(this));
    }

    /**
     * Works depth first: a directory's children are deleted before the directory itself at the
     * end, since File.delete only removes an empty directory. A path that does not exist is only
     * logged.
     */
    public void deleteRecursively(File file) {
        SGameLog.e(TAG, "delete file path=" + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            file.delete();
        } else {
            SGameLog.e(TAG, "delete file no exists " + file.getAbsolutePath());
        }
    }

    /**
     * Removes the two WebView database names and the webviewCache folder under the app cache dir.
     * Any exception is printed and swallowed, so configureWebView still goes on.
     */
    public void clearWebViewCache() {
        try {
            //清理Webview缓存数据库
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
            //WebView 缓存文件
            File appCacheDir = new File(context.getCacheDir().getAbsolutePath() + "/webviewCache");
            SGameLog.e(TAG, "webviewCacheDir path=" + appCacheDir.getAbsolutePath());
            if (appCacheDir.exists()) {
                deleteRecursively(appCacheDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
