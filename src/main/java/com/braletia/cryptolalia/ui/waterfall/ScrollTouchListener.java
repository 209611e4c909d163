/*
 * Watches touches on the scroll view and, when a finger lifts, schedules a what=1 message on the
 * scroll view's handler.
 */
package com.braletia.cryptolalia.ui.waterfall;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener {
	
	final WaterFallScrollView scrollView;
	
	ScrollTouchListener(WaterFallScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public final boolean onTouch(View view, MotionEvent event) {
	    switch (event.getAction()) {
	    case MotionEvent.ACTION_DOWN:
	    	Log.d("WaterFallScrollView", "ACTION_DOWN"+ "Y->" + event.getY() + "X->" + event.getX());
	    	break;
	    case MotionEvent.ACTION_UP:
	        if ((this.scrollView.contentView != null) && (this.scrollView.scrollListener != null)) {
	          this.scrollView.handler.sendMessageDelayed(this.scrollView.handler.obtainMessage(1), 200L);
	        }
	        break;
     }
	    // Returning false leaves the event unconsumed, so ScrollView still scrolls and flings.
	    return false;
	}
}
