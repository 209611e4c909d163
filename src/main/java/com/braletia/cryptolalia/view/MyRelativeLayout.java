/*
 * A RelativeLayout that reports each size change to one optional listener, passing only the new
 * and old heights.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {
	private Context context;

	public MyRelativeLayout(Context context) {
		super(context);
		this.context = context;
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Holds a single listener: setting another replaces it, and null stops the reports.
	 */
	private OnSelectionChangedListener sizeChangeListener;

	public final void setSizeChangeListener(
			OnSelectionChangedListener sizeListener) {
		this.sizeChangeListener = sizeListener;
	}

	/**
	 * The framework calls this after a layout changes the size, including the first layout, where
	 * oldH is 0. Example: a height change from 1200 to 700 calls onSelectionChanged(700, 1200).
	 */
	protected void onSizeChanged(int newW, int newH, int oldW, int oldH) {
		super.onSizeChanged(newW, newH, oldW, oldH);
		if (sizeChangeListener != null) {
			sizeChangeListener.onSelectionChanged(newH, oldH);
		}
	}

}
