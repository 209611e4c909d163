/*
 * Reports the bottom to the scroll view's listener when the child's measured height fits within
 * the scrolled viewport.
 */
package com.braletia.cryptolalia.view;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler
{

	final CustomScrollView scrollView;

	ScrollHandler(CustomScrollView customscrollview)
	{
		super();
		scrollView = customscrollview;
	}

	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch(message.what)
		{
		case 1: // '\001'
			// For example, child height 1200, scrollY 800 and height 400 give 1200 <= 1200. The
			// listener fires and canScroll is cleared, which ends the polling loop.
			if(scrollView.childView.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight() && scrollView.scrollListener != null)
			{
				scrollView.scrollListener.onBottomReached();
				scrollView.canScroll = false;
			}
			break;
		default:
			break;
		}
	}
}
