/*
 * A ScrollView that slows every fling to two thirds of the requested velocity and sets up its
 * touch handling on demand. initGestures has to run after the single child has been added. It
 * reads child 0 and, only when that child exists, installs the touch listener, a gesture detector
 * and a handler, each built around this view.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	Handler handler;
	View childView;
	GestureDetector gestureDetector;

	BottomReachedListener scrollListener;

	Thread thread = null;

	boolean canScroll = true;

	/**
	 * Created with the field initializers, but only attached to the view by initGestures.
	 */
	OnTouchListener touchListener = new ScrollTouchListener(this);

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context) {
		super(context);
	}

	/**
	 * Calling this before a child is added does nothing, and it can be called again once one
	 * exists.
	 */
	public final void initGestures() {
		childView = (View) getChildAt(0);
		if (childView != null) {
			setOnTouchListener(touchListener);
			gestureDetector = new GestureDetector(new ScrollGestureListener(this));
			handler = new ScrollHandler(this);
		}
	}

	public final void setScrollListener(BottomReachedListener scrollHandler) {
		scrollListener = scrollHandler;
	}

	@Override
	protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
		if (scrollListener != null) {
		}
	}

	/**
	 * Overridden as public, widening View's protected access so other classes can read the offset
	 * and range.
	 */
	@Override
	public int computeVerticalScrollOffset() {
		return super.computeVerticalScrollOffset();
	}

	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	/**
	 * The division happens first: 1000 becomes 333 and then 666, and any velocity with magnitude
	 * below 3 becomes 0.
	 */
	@Override
	public void fling(int velocityY) {
		// 惯性滑动速度减为三分之二
		super.fling(velocityY / 3 * 2);
	}
}
