/*
 * Click handler for the next-page button that leaves the whole decision to the toolbar's
 * warnIfLastPage.
 */
package com.braletia.cryptolalia.view;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
	final PageToolBarView toolBar;

	NextPageClickListener(PageToolBarView ptbv) {
		toolBar = ptbv;
	}

	@Override
	public final void onClick(View view) {
		toolBar.warnIfLastPage();
	}
}
