/*
 * A WebView that carries its own horizontal progress bar as a child view and installs
 * ProgressWebChromeClient to update it. The bar is placed with AbsoluteLayout parameters, starting
 * near the bottom of the screen, and every scroll moves it to the top-left corner of the visible
 * area.
 */
package com.braletia.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView{
	ProgressBar progressBar;
    public ProgressWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        final int height = Math.max(dm.widthPixels, dm.heightPixels);
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is full width and 3 px tall, with its top 50 px above the larger screen
        // dimension; on a 720x1280 screen that is y = 1230.
        final AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3, 0, height-50);
        this.progressBar.setLayoutParams(layoutParams);
        addView(this.progressBar);
        setWebChromeClient(new ProgressWebChromeClient(this));
    }  
      
    @Override  
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {  
        // x and y are replaced by the scroll offsets, discarding the initial height-50 position
        // after the first scroll.
        final LayoutParams lp = (AbsoluteLayout.LayoutParams)progressBar.getLayoutParams();  
        lp.x = l;  
        lp.y = t;  
        progressBar.setLayoutParams(lp);  
        super.onScrollChanged(l, t, oldl, oldt);  
    }  
}
