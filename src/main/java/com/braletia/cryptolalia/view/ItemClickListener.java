/*
 * Forwards list item taps in a built dialog to the builder's item listener with the tapped
 * position, then dismisses the dialog unless it is single choice.
 */
package com.braletia.cryptolalia.view;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final CustomDialogBuilder builder;

	ItemClickListener(CustomDialogBuilder customdialogbuilder) {
		super();
		builder = customdialogbuilder;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		builder.listItemListener.onClick(builder.dialog, i);
		if (!builder.singleChoice) {// singleChoice为false时
			builder.dialog.dismiss();
		}
	}
}
