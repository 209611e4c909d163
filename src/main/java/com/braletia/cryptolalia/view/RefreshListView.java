/*
 * ListView whose measuring can be frozen: while measureLocked is set, onMeasure keeps the
 * previously measured width and height instead of measuring again. PullToRefreshView turns the
 * lock on when it takes over a drag and off on release or cancel.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class RefreshListView extends ListView {

	private boolean measureLocked = false;
	
	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void setMeasureLocked(boolean locked) {
		measureLocked = locked;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!measureLocked) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
		}
	}
}
