/*
 * When the paginated list changes, hides the toolbar's loading mask and redraws its pages, passing
 * current page minus one.
 */
package com.braletia.cryptolalia.view;

import com.braletia.cryptolalia.data.model.ChangeListener;

final class PageToolBarPageListener implements ChangeListener {
	final PageToolBarView view;

	PageToolBarPageListener(PageToolBarView pageToolBarView) {
		this.view = pageToolBarView;
	}

	@Override
	public final void onChanged() {
		this.view.hideLoadingMask(true);
		this.view.refreshPages(
				this.view.paginatedList.getCurrentPage() - 1);
	}
}
