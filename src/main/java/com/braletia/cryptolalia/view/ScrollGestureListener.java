/*
 * Gesture listener for a custom scroll view that claims a scroll only when it is more vertical
 * than horizontal and leaves every other gesture unhandled.
 */
package com.braletia.cryptolalia.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener implements android.view.GestureDetector.OnGestureListener
{

	final CustomScrollView scrollView;

	ScrollGestureListener(CustomScrollView customscrollview)
	{
		super();
		scrollView = customscrollview;
	}

	public final boolean onDown(MotionEvent motionevent)
	{
		return false;
	}

	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		return false;
	}

	public final void onLongPress(MotionEvent motionevent)
	{
	}

	public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		boolean flag;
		// f and f1 are the horizontal and vertical distances since the last event. Distances 3 and
		// 10 return true, while 10 and 3, or two equal values, return false.
		if(Math.abs(f1) > Math.abs(f))
			flag = true;
		else
			flag = false;
		return flag;
	}

	public final void onShowPress(MotionEvent motionevent)
	{
	}

	public final boolean onSingleTapUp(MotionEvent motionevent)
	{
		return false;
	}
}
