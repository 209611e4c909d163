/*
 * Each change on the goods list, as after a successful load, lays out new items through
 * CommodityListFragment.onListLoaded.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.data.model.ChangeListener;

final class ListLoadCallback
        implements ChangeListener
{
    private final CommodityListFragment owner;

    ListLoadCallback(CommodityListFragment fragment)
    {
        owner = fragment;
    }

    public final void onChanged()
    {
        CommodityListFragment.onListLoaded(owner);
    }
}
