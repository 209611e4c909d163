/*
 * Drives the progress bar owned by a ProgressWebView from page load progress: at 100 the bar is
 * hidden, and below that it is made visible if it was GONE and set to the new value. It reaches
 * the bar through the package-private progressBar field.
 */
package com.braletia.account.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressWebChromeClient extends WebChromeClient{
    private final ProgressWebView webView;
    
    public ProgressWebChromeClient(final ProgressWebView webView){
        super();
        this.webView = webView;
    }
    
    @Override
    public final void onProgressChanged(final WebView view, final int newProgress) {
        if(newProgress == 100){
            webView.progressBar.setVisibility(View.GONE);
        }else{
            if(webView.progressBar.getVisibility() == View.GONE){
                webView.progressBar.setVisibility(View.VISIBLE);
            }
            webView.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
