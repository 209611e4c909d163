/*
 * Posted after a later page is laid out; rescans for images to load at the scroll view's current
 * position.
 */
package com.braletia.cryptolalia.fragment;

final class ScrollSyncRunnable
        implements Runnable
{
    private final CommodityListFragment owner;

    ScrollSyncRunnable(CommodityListFragment fragment)
    {
        owner = fragment;
    }

    public final void run()
    {
        CommodityListFragment.loadVisibleImages(owner, owner.scrollView.getScrollY());
    }
}
