/*
 * Selection handler for the page picker. It restyles the spinner's shown item as "page/total" and
 * asks the paginated list to jump to the chosen page, showing the loading mask when the jump
 * starts.
 */
package com.braletia.cryptolalia.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class PageNumberSelectListener implements AdapterView.OnItemSelectedListener {
	final PageToolBarView toolBar;

	PageNumberSelectListener(PageToolBarView ptbv) {
		toolBar = ptbv;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		TextView textview = (TextView) view;
		// The spinner can report a selection with no item view; in that case nothing is restyled
		// and no jump happens.
		if (textview == null)
			return;
		// -1 is opaque white as a color int, and gravity 17 centers the text.
		textview.setTextColor(-1);
		textview.setGravity(17);
		String item = (String) parent.getItemAtPosition(position);
		// Drops the item's first and last characters. For example, if the middle of the item is 3
		// and pageCount is 10, the shown text becomes 3/10.
		String value = item.substring(1, item.length() - 1);
		textview.setText((new StringBuilder(String.valueOf(value))).append("/")
				.append(toolBar.pageCount).toString());
		// position is 0-based, so page numbers are position + 1. showLoadingMask runs only when
		// jumpToPage returns true.
		if (toolBar.paginatedList != null && toolBar.paginatedList.jumpToPage(position + 1)) {
			toolBar.showLoadingMask();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
