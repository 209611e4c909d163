/*
 * Chooses the image scan for each scroll event. When topTracker exceeds bottomTracker,
 * loadVisibleImages loads new images; otherwise refreshVisibleImages re-requests loaded ones and
 * may hide the back-to-top mark.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.ui.waterfall.ScrollListener;

final class WaterFallScrollListener
        implements ScrollListener
{
    private final CommodityListFragment owner;

    WaterFallScrollListener(CommodityListFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onScrolled(int topTracker, int bottomTracker)
    {
        if (topTracker > bottomTracker) {
            CommodityListFragment.loadVisibleImages(owner, topTracker);
        } else {
            CommodityListFragment.refreshVisibleImages(owner, topTracker);
        }
    }
}
