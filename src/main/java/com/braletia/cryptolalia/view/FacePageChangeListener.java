/*
 * Keeps FaceRelativeLayout's current page and dot indicator in step with its ViewPager by writing
 * into its fields directly. Only a page selection does work; selecting the first or last position
 * moves the pager one step inward.
 */
package com.braletia.cryptolalia.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.braletia.cryptolalia.R;

final class FacePageChangeListener implements ViewPager.OnPageChangeListener {
	final FaceRelativeLayout layout;

	FacePageChangeListener(FaceRelativeLayout faceRelativeLayout) {
		this.layout = faceRelativeLayout;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public final void onPageSelected(int arg0) {
		// The stored page is one less than the pager position.
		layout.currentPage = arg0 - 1;
		layout.highlightDot(arg0);
		// Example: with five dots, selecting 4 jumps to 3 and gives dot 3 the d2 drawable.
		if (arg0 == layout.dotViews.size() - 1 || arg0 == 0) {
			if (arg0 == 0) {
				layout.viewPager.setCurrentItem(arg0 + 1);
				((ImageView) layout.dotViews.get(1))
						.setBackgroundResource(R.drawable.d2);
			} else {
				layout.viewPager.setCurrentItem(arg0 - 1);
				((ImageView) layout.dotViews.get(arg0 - 1))
						.setBackgroundResource(R.drawable.d2);
			}
		}
	}
}
