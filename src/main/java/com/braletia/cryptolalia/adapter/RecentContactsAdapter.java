/*
 * Recent-chat list adapter that adds row click listeners and a long-press options listener to
 * ResourceListAdapter's paging and binding, and keeps the contacts activity for the dialogs and
 * loading indicators those listeners use.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;

import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.model.RecentMessage;
import com.braletia.cryptolalia.ui.RecentContactsActivity;

/**
 * 聊天列表的Adapter.
 */
public final class RecentContactsAdapter extends ResourceListAdapter {

    private View.OnClickListener[] clickListeners = null;
    RecentContactsActivity          contactsActivity;

    public RecentContactsAdapter(RecentContactsActivity activity, ResourcePaginatedList paginatedList) {
        super(activity, paginatedList);
        this.contactsActivity = activity;

    }

    public final View.OnLongClickListener createLongClickListener(RecentMessage message){
        // A null message yields no listener at all.
        if(message == null) return null;
        return new MessageOptionsListener(this,  message);
    }

    @Override
    public final View.OnClickListener[] getClickListeners() {
        // Built once and reused for every row: index 0 opens the chat and index 1 opens the user's
        // home. Both read the row's message from the clicked view's tag.
        if (clickListeners == null) {
            clickListeners = new View.OnClickListener[2];
            clickListeners[0] = new OpenChatClickListener(this);
            clickListeners[1] = new OpenUserHomeClickListener(this);
        }
        return clickListeners;
    }

}
