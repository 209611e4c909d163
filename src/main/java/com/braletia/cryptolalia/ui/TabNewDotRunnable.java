/*
 * Places a new-content dot over a tab button in NotifiActivity. It compares the on-screen
 * positions of tabPager and the button to work out margins inside the pager. The new ImageView is
 * stored in badgeViews at index, and it is added to tabPager only while dotViews still holds this
 * button at that index.
 */
package com.braletia.cryptolalia.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.ClickGuard;

final class TabNewDotRunnable implements Runnable {
	final NotifiActivity activity;
	private final RadioButton button;
	private final int index;

	TabNewDotRunnable(final NotifiActivity activity, final RadioButton button, final int index) {
		this.activity = activity;
		this.button = button;
		this.index = index;
	}

	@Override
	public final void run() {
		final int[] array = new int[2];
		this.activity.tabPager.getLocationOnScreen(array);
		final int[] array2 = new int[2];
		this.button.getLocationOnScreen(array2);
		// When the button's on-screen x is 0, showTabBadge is called again instead of placing the
		// dot.
		if (array2[0] == 0) {
			NotifiActivity.showTabBadge(this.activity, this.index);
		} else {
			this.activity.badgeViews[this.index] = new ImageView((Context)this.activity.activity);
			// Place the dot at the top right corner of the tab button
			final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Both margins count from the pager's top-left.
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// Example: pager at x 0, button at x 200, width 120, and 12dp as 24px give leftMargin
			// 296, which puts the dot 12dp in from the button's right edge.
			layoutParams.leftMargin = array2[0] - array[0] + this.button.getWidth() - ClickGuard.dpToPx((Context)this.activity.activity, 12.0f);
			layoutParams.topMargin = array2[1] - array[1] + ClickGuard.dpToPx((Context)this.activity.activity, 2.0f);
			this.activity.badgeViews[this.index].setImageResource(R.drawable.tab_has_new);
			// If that tab slot now holds a different button, the dot is discarded and the badge
			// slot is cleared, so a later broadcast can try again.
			if (this.activity.dotViews[this.index] != this.button) {
				this.activity.badgeViews[this.index] = null;
			} else {
				this.activity.tabPager.addView((View)this.activity.badgeViews[this.index], (ViewGroup.LayoutParams)layoutParams);
			}
		}
	}
}
