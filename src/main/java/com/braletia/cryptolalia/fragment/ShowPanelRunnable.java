/*
 * Posted from createView. It makes the panel visible, fades the mask in from 0.3 alpha and slides
 * the panel up into place with hideAnimation.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

final class ShowPanelRunnable
        implements Runnable
{
    private final DetailOperateFragment owner;

    ShowPanelRunnable(DetailOperateFragment fragment)
    {
        owner = fragment;
    }

    public final void run()
    {
        owner.operateLayout.setVisibility(View.VISIBLE);
        owner.maskView.startAnimation(owner.fadeAnimation);
        owner.operateLayout.startAnimation(owner.hideAnimation);
    }
}
