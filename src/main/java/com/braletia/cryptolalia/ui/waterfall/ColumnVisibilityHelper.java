/*
 * Keeps a per-column window of cards whose images are loaded, moving each window edge by at most
 * one card per column on each call. It reads and writes the scroll view's topIndex and bottomIndex
 * arrays. It compares them with columnOffsets, which holds each card's bottom edge as recorded by
 * FlowLayoutHandler. It then calls prefetchImage or clearImage on the FlowView children. Both
 * branches act only when dy is past two viewport heights.
 */
package com.braletia.cryptolalia.ui.waterfall;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public final class ColumnVisibilityHelper {
	private WaterFallScrollView scrollView;
	private int viewportHeight;
	
	public ColumnVisibilityHelper(WaterFallScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
	// Loads images of items coming near the viewport and clears those far away from it.
	public final void updateVisibility(int dx, int dy, int oldl, int oldt) {
		// Re-read on each call so the thresholds follow the current measured height.
		viewportHeight = scrollView.getMeasuredHeight();
		WaterFallScrollView target;
		int previousTop;
		int previousTopOffset;
		if (dy > oldt) {
			if (dy > 2 * viewportHeight) {
				for (int i = 0; i < scrollView.columnCount; i++) {
					LinearLayout columnLayout = (LinearLayout) scrollView.columns.get(i);
					SparseIntArray offsets = scrollView.columnOffsets[i];
					// The candidate below the window is clamped to lastIndex so it never passes
					// the column's last card; with viewportHeight 800 and dy 2000 it is loaded
					// when its offset is at most 4400.
					int nextBottom = Math.min(1 + scrollView.bottomIndex[i], scrollView.lastIndex[i]);
					int nextBottomOffset = offsets.get(nextBottom);
					int loadAhead = 3 * viewportHeight;
					if (nextBottomOffset <= loadAhead + dy) {
						View nextView = ((LinearLayout) scrollView.columns
								.get(i)).getChildAt(Math.min(
								1 + scrollView.bottomIndex[i],
								scrollView.lastIndex[i]));
						((FlowView) nextView).prefetchImage();
						scrollView.bottomIndex[i] = Math.min(
								1 + scrollView.bottomIndex[i],
								scrollView.lastIndex[i]);
					}
					SparseIntArray topOffsets = scrollView.columnOffsets[i];
					int top = scrollView.topIndex[i];
					int topOffset = topOffsets.get(top);
					// With the same numbers, 2000 - 1600 = 400: a top card whose bottom edge lies
					// above 400 has its image cleared, and topIndex moves past it.
					int releaseAbove = dy - 2 * viewportHeight;
					if (topOffset < releaseAbove) {
						int oldTop = scrollView.topIndex[i];
						int newTop = scrollView.topIndex[i];
						newTop++;
						scrollView.topIndex[i] = newTop;
						View topView = columnLayout.getChildAt(oldTop);
						if (topView != null) {
							((FlowView) topView).clearImage();
						}
					}
				}
			}
		} else if (dy > 2 * viewportHeight) {
			int col = 0;
			while (true) {
				if (col >= scrollView.columnCount) {
					break;
				}
				LinearLayout columnLayout = (LinearLayout) scrollView.columns
						.get(col);
				SparseIntArray bottomOffsets = scrollView.columnOffsets[col];
				int bottom = scrollView.bottomIndex[col];
				int bottomOffset = bottomOffsets.get(bottom);
				// The bottom card is released once its edge lies more than three viewport heights
				// below dy.
				int releaseBelow = dy + 3 * viewportHeight;
				if (bottomOffset > releaseBelow) {
					View bottomView = columnLayout
							.getChildAt(scrollView.bottomIndex[col]);
					((FlowView) bottomView).clearImage();
					scrollView.bottomIndex[col]--;
				}
				SparseIntArray topOffsets = scrollView.columnOffsets[col];
				// Clamped at 0 so the window never reaches above the first card; the card just
				// above the window is loaded while its edge is at or below dy minus two viewport
				// heights.
				previousTop = Math.max(scrollView.topIndex[col] - 1, 0);
				previousTopOffset = topOffsets.get(previousTop);
				int loadAbove = dy - 2 * viewportHeight;
				if (previousTopOffset >= loadAbove) {
					View previousView = columnLayout.getChildAt(Math.max(
							scrollView.topIndex[col] - 1, 0));
					((FlowView) previousView).prefetchImage();
					target = scrollView;
					target.topIndex[col] = Math.max(
							scrollView.topIndex[col] - 1, 0);
				}
				col += 1;
			}
		}
	}
}
