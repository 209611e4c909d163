/*
 * Appends cards to columns on the handler's looper thread and updates the scroll view's shared
 * column heights, index arrays and offset maps, which ColumnVisibilityHelper reads; it also hides
 * a card by its column and row.
 */
package com.braletia.cryptolalia.ui.waterfall;

import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Handles messages from FlowView.addToParent. what=1 appends a card to the shortest column; what=2
 * hides a card.
 */
public final class FlowLayoutHandler extends Handler {

	private WaterFallScrollView scrollView;
	
	public FlowLayoutHandler(WaterFallScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
	public final void handleMessage(Message message) {
		FlowView flowView = (FlowView) message.obj;
	    switch (message.what) {
	      case 1: 
	    	  // Cards are keyed by view id; a second message for an id already in flowViews is
	    	  // ignored.
	    	  if (scrollView.flowViews.get(flowView.getId()) == null) {
	    		  int h = message.arg2;
		    	  String url = flowView.getImageUrl();
		    	  int[] heights = scrollView.columnHeights;
		    	  int total = heights.length;
		    	  int shortest = 0;
	    	      // place the item in the shortest column
	    	      for (int k = 0; k < total; k++) {	    	    
	    	        // Strict less-than keeps the lowest index on ties: heights {300, 250} pick
	    	        // column 1, and {250, 250} pick column 0.
	    	        if (heights[k] < heights[shortest]) {
	    	          shortest = k;
	    	        }    	  
	    	      }
	    	      flowView.setColumn(shortest);
	    	      int[] columnHeights = scrollView.columnHeights;
	    	      columnHeights[shortest] += h;
	    	      scrollView.imageUrls.put(flowView.getId(), url);
	    	      scrollView.flowViews.put(flowView.getId(), flowView);
	    	      ((LinearLayout) scrollView.columns.get(shortest)).addView(flowView);
	    	      scrollView.lastIndex[shortest] = (1 + scrollView.lastIndex[shortest]);
	    	      SparseIntArray offsets = scrollView.columnOffsets[shortest];
	    	      int lastRow = scrollView.lastIndex[shortest];
	    	      // The offset stored for the new row is the column's cumulative height including
	    	      // this card, which is its bottom edge; a 410-pixel card added to a 250-pixel
	    	      // column records 660.
	    	      offsets.put(lastRow, scrollView.columnHeights[shortest]);
	    	      // The new card becomes the bottom edge of the column's load window.
	    	      scrollView.bottomIndex[shortest] = scrollView.lastIndex[shortest];
	    	  }
	    	  break;
	      case 2: 
	    	  int col = flowView.getColumn();
	    	  int row = flowView.getRow();
	    	  View child = ((LinearLayout) scrollView.columns.get(col)).getChildAt(row);
	    	  // The card's column and row must match its child position in that
	    	  // column.
	    	  child.setVisibility(View.GONE);
	    	  break;
	      default: break;
	    }
	};
	
	public final boolean sendMessageAtTime(Message message, long delayMillis) {
		return super.sendMessageAtTime(message, delayMillis);
	}
	
}
