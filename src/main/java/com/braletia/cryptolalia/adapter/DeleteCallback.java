/*
 * Tracks a delete request for one shier item. onLoadFinished shows the fragment's loading
 * indicator and onLoadResult hides it. On success it sets the item's status to -1, rebuilds the
 * paginated list, and refreshes both the adapter and the fragment view.
 */
package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.res.ShierItemRes;

final class DeleteCallback
    implements LoadStateListener
{
    final ShierListAdapter adapter;
    private final ShierItemRes item;

    DeleteCallback(ShierListAdapter shierlistadapter, ShierItemRes shieritemres)
    {
        adapter = shierlistadapter;
        item = shieritemres;
    }

    public final void onLoadFinished()
    {
        adapter.listView.showLoading();
    }

    public final void onLoadResult(boolean flag)
    {
        adapter.listView.hideLoading();
        if(flag)
        {
            // The item is flagged rather than removed from any collection; the rebuild that
            // follows runs over the list with this new status.
            item.status = -1;
            adapter.paginatedList.rebuildItems();
            adapter.notifyDataSetChanged();
            adapter.listView.updateView();
        }
    }
}
