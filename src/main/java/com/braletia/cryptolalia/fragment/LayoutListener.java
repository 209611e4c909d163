/*
 * On every global layout pass of the waterfall scroll view, posts a ScrollPostRunnable 200 ms
 * later. That runnable scans for images to load at the scroll position current when it runs.
 */
package com.braletia.cryptolalia.fragment;

import android.os.Handler;
import android.view.ViewTreeObserver;

import com.braletia.cryptolalia.CLApp;

final class LayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener
{
    final CommodityListFragment owner;

    LayoutListener(CommodityListFragment fragment)
    {
        owner = fragment;
    }

    public final void onGlobalLayout()
    {
        Handler handler = CLApp.getInstance().getMainHandler();
        handler.postDelayed(new ScrollPostRunnable(this), 200L);
    }
}
