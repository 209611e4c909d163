/*
 * Listener on DetailOperateFragment's slide-in animation. All three callbacks are empty, so
 * nothing follows the panel's appearance, unlike the slide-out, which finishes the activity.
 */
package com.braletia.cryptolalia.fragment;

import android.view.animation.Animation;

final class NoopAnimationListener
        implements android.view.animation.Animation.AnimationListener
{
    private final DetailOperateFragment owner;

    NoopAnimationListener(DetailOperateFragment fragment)
    {
        owner = fragment;
    }

    public final void onAnimationEnd(Animation animation)
    {
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }
}
