/*
 * Updates the "more" pager's dots on each page selection. The scroll callbacks are empty, and a
 * selection posts an IndicatorUpdateTask.
 */
package com.braletia.cryptolalia.fragment;

import android.support.v4.view.ViewPager;

import com.braletia.cryptolalia.CLApp;

final class MorePageChangeListener implements ViewPager.OnPageChangeListener {
    final MorePagerFragment fragment;

    MorePageChangeListener(MorePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public final void onPageSelected(int position) {
        // The dots change 300 ms after selection, on the main handler.
        CLApp.getInstance().getMainHandler().postDelayed(new IndicatorUpdateTask(this, position), 300);
    }
}
