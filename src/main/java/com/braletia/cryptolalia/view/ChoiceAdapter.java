/*
 * List adapter for string items in a built dialog; it binds each string to the row's text1 view
 * and shrinks the row's text.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class ChoiceAdapter extends ArrayAdapter

{

	final CustomDialogBuilder builder;

	ChoiceAdapter(CustomDialogBuilder customdialogbuilder, Context context,
			int resource, int textViewResourceId, String[] objects) {
		// Text is always bound to android.R.id.text1, which the platform select_dialog row layouts
		// contain.
		super(context, resource, android.R.id.text1, objects);
		builder = customdialogbuilder;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		if (view instanceof TextView) {
			TextView textview = (TextView) view;
			// Minimum height is in pixels and setTextSize(float) takes scaled pixels, so rows
			// shrink from the platform defaults to 15sp text.
			textview.setMinimumHeight(10);
			textview.setTextSize(15f);
		}
		return view;
	}
}
