/*
 * Posted by hidePanel; it starts showAnimation, the slide-out whose end listener finishes the
 * activity.
 */
package com.braletia.cryptolalia.fragment;

final class HidePanelRunnable
        implements Runnable
{
    private final DetailOperateFragment owner;

    HidePanelRunnable(DetailOperateFragment fragment)
    {
        owner = fragment;
    }

    public final void run()
    {
        owner.operateLayout.startAnimation(owner.showAnimation);
    }
}
