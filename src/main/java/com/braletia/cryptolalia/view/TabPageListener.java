/*
 * Carries page changes back to the tabs. When the pager settles on a page, the radio button at the
 * same child position in the owner's tab group is checked, and scroll progress and state changes
 * are ignored. Together with TabCheckListener, this keeps tabs and pages in step in both
 * directions.
 */
package com.braletia.cryptolalia.view;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

final class TabPageListener implements ViewPager.OnPageChangeListener {
    final TabViewPager pager;

    TabPageListener(TabViewPager pager) {
        this.pager = pager;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        // Each page position needs a RadioButton at the same child index of the tab group.
        RadioButton checkedButton = (RadioButton) this.pager.tabGroup.getChildAt(position);
        checkedButton.setChecked(true);
    }
}
