/*
 * A ScrollView whose first child holds a container, in which setConfig builds vertical
 * LinearLayout columns. It also owns the per-column state shared with FlowLayoutHandler for
 * placement and with ColumnVisibilityHelper for the image window. Each scroll change goes first to
 * the optional ScrollListener and then to the helper. setConfig must run after the child exists
 * and before scrolling, since onScrollChanged uses the helper and the helper reads the arrays.
 */
package com.braletia.cryptolalia.ui.waterfall;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class WaterFallScrollView extends ScrollView {

	public int columnCount = 2;
	public int columnWidth;
	public ViewGroup container;
	protected ScrollListener scrollListener;
	
	public int spacing = 20;
	public int[] columnHeights;
	public SparseArray flowViews;
	public SparseArray imageUrls;
	public int currentPage = 0;
	/**
	 * Per column, maps a row index to that card's bottom edge in cumulative pixels.
	 */
	public SparseIntArray[] columnOffsets;
	/**
	 * Index of each column's last card; -1 when the column is empty.
	 */
	public int[] lastIndex;
	public int[] bottomIndex;
	/**
	 * Load window edges per column; topIndex starts at 0 by default while bottomIndex starts at
	 * -1.
	 */
	public int[] topIndex;
	public int loadDistance = 1000;
	public int itemCount = 0;
	public ColumnVisibilityHelper layoutHelper;
	public View contentView;
	public Handler handler;
	public ArrayList columns;
	public int pageSize = 0;
	View.OnTouchListener touchListener = new ScrollTouchListener(this);

	public WaterFallScrollView(Context context) {
		super(context);
	}
	
	public WaterFallScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WaterFallScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final void setConfig(WaterFallConfig config, WaterFallScrollView scrollView) {
		columnCount = config.columnCount;
		columnWidth = config.columnWidth;
		container = config.container;
		spacing = config.spacing;
		loadDistance = config.loadDistance;
		// The helper is bound to the scrollView argument, not necessarily this.
		layoutHelper = new ColumnVisibilityHelper(scrollView);
		contentView = getChildAt(0);
		if (contentView != null) {
			handler = new ScrollLoadHandler(contentView, this);
			setOnTouchListener(touchListener);
			columnHeights = new int[columnCount];
			flowViews = new SparseArray<FlowView>();
			imageUrls = new SparseArray();
			columnOffsets = new SparseIntArray[columnCount];
			lastIndex = new int[columnCount];
			bottomIndex = new int[columnCount];
			topIndex = new int[columnCount];
			for (int i = 0; i < columnCount; i++) {
				lastIndex[i] = -1;
				bottomIndex[i] = -1;
			}
			
			itemCount = 0;
			container.removeAllViews();
			columns = new ArrayList();

			for (int i = 0; i < columnCount; i++) {
				LinearLayout columnItem = new LinearLayout(getContext());
				LinearLayout.LayoutParams columLayoutParams = new LinearLayout.LayoutParams(columnWidth, LayoutParams.WRAP_CONTENT);
				// Even columns get 5 px left and 4 px right padding and odd ones the reverse, so
				// in two columns the outer edges get 5 px and the shared edge 4 px on each side.
				if (i % 2 == 0) {
					columnItem.setPadding(5, 1, 4, 2);
				} else {
					columnItem.setPadding(4, 1, 5, 2);
				}
				columnItem.setOrientation(LinearLayout.VERTICAL);
				columnItem.setLayoutParams(columLayoutParams);
				columns.add(columnItem);
				container.addView(columnItem);
				columnOffsets[i] = new SparseIntArray();
			}
		}
	}
	
	public final void setScrollListener(ScrollListener l) {
		scrollListener = l;
	}
	
	@Override
	public void fling(int velocity) {
		// Integer division comes first: a velocity of 1000 becomes 333 * 2 = 666, roughly two
		// thirds.
		super.fling(velocity / 3 * 2);
	}

	@Override
	protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
		super.onScrollChanged(newX, newY, oldX, oldY);
		if (scrollListener != null) {
			scrollListener.onScrolled(newY, oldY);
		}
		layoutHelper.updateVisibility(newX, newY, oldX, oldY);
	}
}
