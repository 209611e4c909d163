package com.braletia.cryptolalia.ui.waterfall;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handles the delayed what=1 message sent when a touch is released, comparing the scroll position
 * with the content's measured height.
 */
public final class ScrollLoadHandler extends Handler {
	private WaterFallScrollView scrollView;
	private View content;
	
	public ScrollLoadHandler(View content, WaterFallScrollView scrollView) {
		this.content = content;
		this.scrollView = scrollView;
	}
	
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch(message.what) {
		case 1:
			// The 20 px slack counts a position just short of the end as the bottom.
			if (content.getMeasuredHeight() - 20 <= scrollView.getScrollY() + scrollView.getHeight()) {
				// scrolled to the bottom: no action is taken
			} else if (scrollView.getScrollY() <= 0) {
				// scrolled to the top: no action is taken
			} else {
				// between top and bottom: no action is taken
			}
			break;
		}
	}
}
