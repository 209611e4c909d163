/*
 * Shows PageToolBarView's loading mask when a request starts; PageToolBarPageListener hides it
 * after data changes.
 */
package com.braletia.cryptolalia.view;

import com.braletia.cryptolalia.data.model.RequestStartListener;

final class PageToolBarActionListener implements RequestStartListener {
	final PageToolBarView view;

	PageToolBarActionListener(PageToolBarView pageToolBarView) {
		this.view = pageToolBarView;
	}

	@Override
	public final void onRequestStart() {
		this.view.showLoadingMask();
	}
}
