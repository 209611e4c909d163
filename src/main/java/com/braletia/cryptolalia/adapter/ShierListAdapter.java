/*
 * Supplies the click handlers for shier list rows on top of ResourceListAdapter. It also holds
 * what those handlers share: the SocialManager used for like and delete requests, and the
 * ShierListFragment whose loading indicator and view they update.
 */
package com.braletia.cryptolalia.adapter;

import android.app.Activity;
import android.view.View;

import com.braletia.cryptolalia.chat.SocialManager;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.fragment.ShierListFragment;

public final class ShierListAdapter extends ResourceListAdapter
{
    SocialManager    shierService;
    ShierListFragment listView;
    /**
     * When false, getClickListeners leaves the delete slot empty.
     */
    private boolean showDelete;

    public ShierListAdapter(Activity activity, ResourcePaginatedList paginatedlist, boolean flag, ShierListFragment list)
    {
        super(activity, paginatedlist);
        showDelete = false;
        showDelete = flag;
        listView = list;
        shierService = SocialManager.getInstance(activity);
    }

    public final View.OnClickListener[] getClickListeners()
    {
        // Fixed slot order: 0 like, 1 detail, 2 user, 3 content, 4 delete. Slot 4 is null unless
        // deletion was enabled, so anything reading it has to allow for null.
        View.OnClickListener aonclicklistener[] = new View.OnClickListener[5];
        aonclicklistener[0] = new VoteClickListener(this);
        aonclicklistener[1] = new DetailClickListener(this);
        aonclicklistener[2] = new UserClickListener(this);
        aonclicklistener[3] = new ContentClickListener(this);
        if(!showDelete)
            (aonclicklistener)[4] = null;
        else
            aonclicklistener[4] = new DeleteClickListener2(this);
        return aonclicklistener;
    }

    public final void unregisterReceiver()
    {
        super.unregisterReceiver();
    }
}
