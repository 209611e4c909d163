/*
 * Reads the page spinner's current item, drops its first and last characters, and parses the rest
 * as a page number. It jumps to that page and then calls hideLoadingMask(false).
 */
package com.braletia.cryptolalia.view;

final class PageJumpListener implements com.a.a.u {
	final PageToolBarView toolBar;

	PageJumpListener(PageToolBarView ptbv) {
		toolBar = ptbv;
	}

	@Override
	public final void a(com.a.a.aa response) {
		String selected = toolBar.pageSpinner.getSelectedItem().toString();
		// Integer.valueOf throws NumberFormatException if what remains is not a decimal integer.
		String number = selected.substring(1, selected.length() - 1);
		toolBar.paginatedList.jumpToPage(Integer.valueOf(number).intValue());
		toolBar.hideLoadingMask(false);
	}
}
