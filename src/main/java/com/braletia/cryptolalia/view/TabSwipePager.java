/*
 * A ViewPager whose swiping is switched by PagerType, with swiping on until setPagerType is
 * called. Only TVP_Normal_Type keeps swiping on. The other types make both touch methods return
 * false, so the pager neither intercepts nor handles touches, and pages can then change only from
 * code, such as the setCurrentItem call in TabCheckListener.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

final class TabSwipePager extends ViewPager {
    final TabViewPager owner;
    private boolean swipeEnabled;

    public TabSwipePager(TabViewPager tabViewPager, Context context) {
        super(context);
        this.swipeEnabled = true;
        this.owner = tabViewPager;
    }

    public final void setPagerType(PagerType type) {
        if (type == PagerType.TVP_Normal_Type) {
            this.swipeEnabled = true;
        } else {
            this.swipeEnabled = false;
        }
    }

    @Override // android.support.v4.view.ViewPager
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        // Returning false leaves the touch to child views.
        return false;
    }

    @Override // android.support.v4.view.ViewPager
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.swipeEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }
}
