/*
 * Click handler for a toolbar's last-page button. It asks the toolbar's paginatedList to go to the
 * last page and shows a toast only when lastPage() returns false.
 */
package com.braletia.cryptolalia.view;

import android.view.View;

import com.braletia.cryptolalia.util.ToastUtil;

final class LastPageClickListener implements View.OnClickListener {
	final PageToolBarView toolBar;

	LastPageClickListener(PageToolBarView ptbv) {
		toolBar = ptbv;
	}

	@Override
	public final void onClick(View view) {
		if (!toolBar.paginatedList.lastPage()) {
			ToastUtil.getInstance(toolBar.context).show("已是末页");
		}
	}
}
