/*
 * Highlights the About screen tab label that matches the page the ViewPager has just selected. The
 * listener reads tabOne, tabTwo and tabThree straight from the activity it was given, so that
 * activity must assign them before the pager reports a selection. Scroll and scroll-state
 * callbacks do nothing, and only onPageSelected changes the tab styles.
 */
package com.braletia.cryptolalia.ui;

import android.support.v4.view.ViewPager;

import com.braletia.cryptolalia.R;

final class AboutTabListener implements ViewPager.OnPageChangeListener {
    /**
     * Activity whose three tab views get restyled. It must not be null, because every case in
     * onPageSelected dereferences it.
     */
    final AboutActivity activity;

    AboutTabListener(final AboutActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Scroll state and scroll progress leave the tab styles unchanged, so this callback and
     * onPageScrolled are empty.
     */
    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    @Override
    public final void onPageScrolled(final int position, final float offset,
                                     final int offsetPixels) {
    }

    @Override
    public final void onPageSelected(final int position) {
        // Positions 0, 1 and 2 map to tabOne, tabTwo and tabThree. Any other position matches no
        // case and leaves every style as it was. Each case gives the selected tab its edge
        // background (left, center or right) and title_white text. It also strips the other two
        // backgrounds and sets their text to white, so after any valid selection exactly one tab
        // looks selected.
        switch (position) {
            case 0: {
                activity.tabOne.setBackgroundResource(R.drawable
                        .tv_about_tabs_left);
                // Passing null removes the background drawable entirely, which is how an
                // unselected tab is drawn.
                activity.tabTwo.setBackgroundDrawable(null);
                activity.tabThree.setBackgroundDrawable(null);
                activity.tabOne.setTextColor(activity.getResources().getColor(R
                        .color.title_white));
                activity.tabTwo.setTextColor(activity.getResources().getColor(R
                        .color.white));
                activity.tabThree.setTextColor(activity.getResources()
                        .getColor(R.color.white));
                break;
            }
            case 1: {
                activity.tabTwo.setBackgroundResource(R.drawable
                        .tv_about_tabs_center);
                activity.tabOne.setBackgroundDrawable(null);
                activity.tabThree.setBackgroundDrawable(null);
                activity.tabOne.setTextColor(activity.getResources().getColor(R
                        .color.white));
                activity.tabTwo.setTextColor(activity.getResources().getColor(R
                        .color.title_white));
                activity.tabThree.setTextColor(activity.getResources()
                        .getColor(R.color.white));
                break;
            }
            case 2: {
                activity.tabThree.setBackgroundResource(R.drawable
                        .tv_about_tabs_right);
                activity.tabOne.setBackgroundDrawable(null);
                activity.tabTwo.setBackgroundDrawable(null);
                activity.tabOne.setTextColor(activity.getResources().getColor(R
                        .color.white));
                activity.tabTwo.setTextColor(activity.getResources().getColor(R
                        .color.white));
                activity.tabThree.setTextColor(activity.getResources()
                        .getColor(R.color.title_white));
                break;
            }
        }
    }
}
