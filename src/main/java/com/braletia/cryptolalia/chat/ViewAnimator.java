/*
 * Runs small view animations on a lazily created shared instance. animateHint lifts an image 50
 * pixels while fading it from 1.0 to 0.1 over one second, with a HintAnimationListener attached.
 * showDelayed posts a HintShowTask to the main handler 10 ms later. fadeOut makes a view visible
 * and fades it to transparent over 2.5 seconds.
 */
package com.braletia.cryptolalia.chat;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braletia.cryptolalia.CLApp;

public final class ViewAnimator {
	private static ViewAnimator instance;
	/**
	 * A shared static listener that getInstance resets to null on every call.
	 */
	static Animation.AnimationListener listener;

	public static ViewAnimator getInstance() {
		if (instance == null)
			instance = new ViewAnimator();
		listener = null;
		return instance;
	}

	// Moves the hint view upwards while fading it out.
	static void animateHint(ViewAnimator animator, RelativeLayout layout, ImageView view) {
		// Runs before the listener is assigned, so its reset cannot clear the new
		// HintAnimationListener.
		getInstance();
		listener = new HintAnimationListener(animator, layout, view);
		Animation translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -50.0F);
		translateAnimation.setDuration(1000L);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.1F);
		alphaAnimation.setDuration(1000L);
		// Passing false lets each animation keep its own interpolator; both run together for the
		// same 1000 ms.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(translateAnimation);
		if (listener != null)
			animationSet.setAnimationListener(listener);
		view.startAnimation(animationSet);
	}

	public final void showDelayed(Context paramContext,
			RelativeLayout paramRelativeLayout, View paramView, int paramInt) {
		HintShowTask localHintShowTask = new HintShowTask(this, paramView, paramContext, paramRelativeLayout, paramInt);
		CLApp.getInstance().getMainHandler().postDelayed(localHintShowTask, 10L);
	}

	public final void fadeOut(View paramView) {
		AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		localAlphaAnimation.setDuration(2500L);
		localAlphaAnimation.setAnimationListener(new HideViewOnEnd(this, paramView));
		paramView.setVisibility(View.VISIBLE);
		paramView.startAnimation(localAlphaAnimation);
		// HideViewTask is posted after the same 2500 ms as the fade, alongside the HideViewOnEnd
		// listener.
		CLApp.getInstance().getMainHandler().postDelayed(new HideViewTask(this, paramView), 2500L);
	}
}
