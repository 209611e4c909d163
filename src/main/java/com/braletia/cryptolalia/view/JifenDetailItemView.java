/*
 * Builds one row of a detail list with a content line and a time line, inflated from a layout.
 * Rows alternate between two background colours by their position in the list.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.R;

public final class JifenDetailItemView extends LinearLayout{
	private Context context;
	private View rootView;
	private TextView contentView;


	private TextView addTimeView;

	public JifenDetailItemView(Context context) {
		super(context);
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.item_user_jifen_detail, null);
		rootView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		addView(rootView);
		contentView = (TextView) rootView.findViewById(R.id.jifen_detail_content);
		addTimeView = (TextView) rootView.findViewById(R.id.jifen_detail_addtime);
	}


	public final void setStripedBackground(int position) {
		// Odd positions get f9f9f9 and even ones efefef, e.g. position 3 is f9f9f9. In Java a
		// negative odd position gives -1 here, so it takes the even colour.
		if (position % 2 == 1) {
			rootView.setBackgroundColor(context.getResources().getColor(
					R.color.text_color_f9f9f9));
		} else {
			rootView.setBackgroundColor(context.getResources().getColor(
					R.color.text_color_efefef));
		}
	}

	public final void setAddTime(String addtime) {
		// The time string is shown exactly as given.
		addTimeView.setText(addtime);
	}


	public final void setContent(String content) {
		// Content is parsed as HTML, so markup in the data shows as formatted text.
		contentView.setText(Html.fromHtml(content));
	}

}
