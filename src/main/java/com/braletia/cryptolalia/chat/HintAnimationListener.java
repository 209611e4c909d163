/*
 * Removes a hint image from its parent layout as soon as the image's animation ends, so the image
 * does not stay in the hierarchy after the effect; the start and repeat callbacks do nothing.
 */
package com.braletia.cryptolalia.chat;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

final class HintAnimationListener implements Animation.AnimationListener {
    final ViewAnimator owner;
    private final RelativeLayout layout;
    private final ImageView imageView;

    HintAnimationListener(ViewAnimator viewAnimator, RelativeLayout layout,
                           ImageView imageView) {
        owner = viewAnimator;
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Removing the view here, not at start, lets the whole animation play before the image
        // goes.
        layout.removeView(imageView);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
