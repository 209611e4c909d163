/*
 * Click handler for a toolbar's first-page button. It asks the toolbar's paginatedList to go to
 * the first page and shows a toast only when firstPage() returns false.
 */
package com.braletia.cryptolalia.view;

import android.view.View;

import com.braletia.cryptolalia.util.ToastUtil;

final class FirstPageClickListener implements View.OnClickListener {
	final PageToolBarView toolBar;

	FirstPageClickListener(PageToolBarView ptbv) {
		toolBar = ptbv;
	}

	@Override
	public final void onClick(View view) {
		if(!toolBar.paginatedList.firstPage()){
			ToastUtil.getInstance(toolBar.context).show("已是首页");
		}
	}
}
