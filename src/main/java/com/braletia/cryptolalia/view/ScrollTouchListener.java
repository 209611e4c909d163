/*
 * When the finger lifts, starts the scroll view's bottom-polling thread if none is recorded and
 * scrolling is still enabled. It always returns false, so the view still handles the touch.
 */
package com.braletia.cryptolalia.view;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements android.view.View.OnTouchListener
{

	final CustomScrollView scrollView;

	ScrollTouchListener(CustomScrollView customscrollview)
	{
		super();
		scrollView = customscrollview;
	}

	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		switch(motionevent.getAction())
		{
		// Action 1 is MotionEvent.ACTION_UP.
		case 1: // '\001'
			if(scrollView.thread == null)
			{
				if(scrollView.canScroll)
				{
					CustomScrollView customscrollview = scrollView;
					customscrollview.thread = new Thread(new ScrollPollRunnable(scrollView));
					scrollView.thread.start();
				}
				return false;
			}
			break;
		}
		return false;
	}
}
