/*
 * Click handler for the previous-page button that leaves the whole decision to the toolbar's
 * warnIfFirstPage.
 */
package com.braletia.cryptolalia.view;

import android.view.View;

final class PrevPageClickListener implements View.OnClickListener {
	final PageToolBarView toolBar;

	PrevPageClickListener(PageToolBarView ptbv) {
		toolBar = ptbv;
	}

	@Override
	public final void onClick(View view) {
		toolBar.warnIfFirstPage();
	}
}
