/*
 * Posted after a layout pass. It scans for images to load using the scroll view's position when it
 * runs, not when it was posted.
 */
package com.braletia.cryptolalia.fragment;

final class ScrollPostRunnable
        implements Runnable
{
    private final LayoutListener owner;

    ScrollPostRunnable(LayoutListener layoutListener)
    {
        owner = layoutListener;
    }

    public final void run()
    {
        CommodityListFragment.loadVisibleImages(owner.owner,
                owner.owner.scrollView.getScrollY());
    }
}
