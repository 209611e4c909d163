/*
 * Adapter for the page spinner. The closed spinner uses the platform's simple_spinner_item row,
 * while each drop-down row is inflated from spinner_item_layout with the item text written into
 * spinner_title.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.braletia.cryptolalia.R;

final class PageSpinnerAdapter extends ArrayAdapter<CharSequence> {
	final PageToolBarView toolBar;

	PageSpinnerAdapter(PageToolBarView ptbv, Context context, int i, CharSequence charsequence[]) {
		super(context, android.R.layout.simple_spinner_item, charsequence);
		toolBar = ptbv;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Inflates through the toolbar's context, so that context must be set before the drop-down
		// opens.
		View itemView = LayoutInflater.from(toolBar.context).inflate(R.layout.spinner_item_layout, null);
		((TextView) itemView.findViewById(R.id.spinner_title)).setText(getItem(position));
		return itemView;
	}
}
