/*
 * Listener on DetailOperateFragment's slide-out animation. When it ends, the panel is hidden and
 * the host activity finished, which closes the screen after confirm, cancel or back.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;
import android.view.animation.Animation;

final class HidePanelAnimationListener
        implements android.view.animation.Animation.AnimationListener
{
    private final DetailOperateFragment owner;

    HidePanelAnimationListener(DetailOperateFragment fragment)
    {
        owner = fragment;
    }

    public final void onAnimationEnd(Animation animation)
    {
        owner.operateLayout.setVisibility(View.GONE);
        owner.getActivity().finish();
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }
}
