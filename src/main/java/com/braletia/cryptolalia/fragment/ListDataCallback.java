/*
 * When a list request starts, shows the activity's loading indicator only if items are already
 * present. An empty first load relies on the fragment's loadingHint instead.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.data.model.RequestStartListener;
import com.braletia.cryptolalia.ui.BaseActivity;

final class ListDataCallback
        implements RequestStartListener
{
    private final CommodityListFragment owner;

    ListDataCallback(CommodityListFragment fragment)
    {
        owner = fragment;
    }

    public final void onRequestStart()
    {
        if (owner.list.getItemCount() > 0) {
            ((BaseActivity) owner.getActivity()).showLoading();
        }
    }
}
