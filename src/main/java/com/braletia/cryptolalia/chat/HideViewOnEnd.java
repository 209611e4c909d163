/*
 * Animation listener that sets its view to GONE once the animation ends, so the view stops taking
 * layout space; start and repeat events do nothing.
 */
package com.braletia.cryptolalia.chat;

import android.view.View;
import android.view.animation.Animation;

final class HideViewOnEnd implements Animation.AnimationListener {
    final ViewAnimator owner;
    private final View view;

    HideViewOnEnd(ViewAnimator viewAnimator, View view) {
        owner = viewAnimator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
