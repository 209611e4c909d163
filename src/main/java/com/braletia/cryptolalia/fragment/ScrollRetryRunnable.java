/*
 * Retries loadVisibleImages at the scroll position saved when it was posted, counting attempts on
 * the fragment. Attempts 1 to 29 scan; the 30th resets the counter instead, ending the chain.
 */
package com.braletia.cryptolalia.fragment;

final class ScrollRetryRunnable
        implements Runnable
{
    private final CommodityListFragment owner;
    private final int scrollY;

    ScrollRetryRunnable(CommodityListFragment fragment, int y)
    {
        owner = fragment;
        scrollY = y;
    }

    public final void run()
    {
        owner.retryCount++;

        if (owner.retryCount < 30) {
            CommodityListFragment.loadVisibleImages(owner, scrollY);
        } else {
            owner.retryCount = 0;
        }
    }
}
