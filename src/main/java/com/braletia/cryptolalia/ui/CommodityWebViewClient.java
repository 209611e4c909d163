/*
 * Keeps link loads inside the WebView and records page starts and finishes so a delayed task can
 * tell whether loading has settled. Each event pushes a flag onto the front of loadStates. Each
 * finish also posts a WebPageFinishTask on the app's main handler 200 ms later, and that task
 * checks the newest flag.
 */
package com.braletia.cryptolalia.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braletia.cryptolalia.CLApp;

import java.util.ArrayList;
import java.util.List;

final class CommodityWebViewClient extends WebViewClient {
    /**
     * History ordered newest first: true marks a page start and false a page finish, so index 0 is
     * always the latest event.
     */
    List loadStates;
    final CommodityDetailActivity activity;

    CommodityWebViewClient(final CommodityDetailActivity activity) {
        super();
        this.loadStates = new ArrayList();
        this.activity = activity;
    }

    public final void onPageFinished(final WebView webView, final String url) {
        super.onPageFinished(webView, url);
        this.loadStates.add(0, Boolean.valueOf(false));
        // If another page starts within these 200 ms, index 0 is true again by the time the task
        // runs, and loading stays visible.
        CLApp.getInstance().getMainHandler().postDelayed(new WebPageFinishTask(this),
                200);
    }

    public final void onPageStarted(final WebView webView, final String url, final
                                    Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        this.loadStates.add(0, Boolean.valueOf(true));
    }

    public final boolean shouldOverrideUrlLoading(final WebView webview, final String
            url) {
        // Loads every requested URL in this same WebView and returns true to tell the WebView the
        // navigation was handled here.
        webview.loadUrl(url);
        return true;
    }
}
