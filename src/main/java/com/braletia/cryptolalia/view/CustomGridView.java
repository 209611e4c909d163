/*
 * A GridView that measures to the full height of its rows instead of scrolling itself, so the
 * whole grid can be laid out inside a scrolling parent.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {

	public CustomGridView(Context context) {
		super(context);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大高度测量，使网格完整展开
		int mExpandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// With AT_MOST and this very large limit, the grid takes the height of all its rows; the
		// shift keeps the size clear of the two mode bits.
		super.onMeasure(widthMeasureSpec, mExpandSpec);
	}
}
