/*
 * Keeps CollectionFragment's list in step when an item is un-collected elsewhere in the app. On
 * ACTION_COLLECT_CHANGED with a resource whose favorite is not 1, it removes the matching entry
 * and settles the list views the same way the load listeners do.
 */
package com.braletia.cryptolalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.braletia.cryptolalia.model.Collection;
import com.braletia.cryptolalia.res.AritcleRes;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.ShierItemRes;
import com.braletia.cryptolalia.res.TopicItemRes;

final class CollectionChangeReceiver extends BroadcastReceiver {

    final CollectionFragment collectionFragment;

    CollectionChangeReceiver(CollectionFragment collectionFragment) {
        this.collectionFragment = collectionFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent1) {
        if (intent1.getAction().equals("ACTION_COLLECT_CHANGED")) {
            final BaseResource resource = intent1.getParcelableExtra("INTENT_COLLERT_TYPE");
            // A favorite value of 1 means the item is still collected, so only un-collect
            // broadcasts change the list.
            if (resource.favorite != 1) {
                // The type number follows the resource class: ShierItemRes gives 1, TopicItemRes 2
                // and AritcleItemRes 3, and any other class leaves it at 0.
                int type = 0;
                if (resource instanceof ShierItemRes) {
                    type = 1;
                } else if (resource instanceof TopicItemRes) {
                    type = 2;
                } else if (resource instanceof AritcleRes.AritcleItemRes) {
                    type = 3;
                }

                // This probe carries only type and id, and List.remove matches through
                // Collection.equals, so a match depends on equals comparing those fields.
                final Collection collection = new Collection();
                collection.setItemType(type);
                collection.setItemId(resource.id);
                // The views change only when an entry was removed; a broadcast for an item not in
                // the list does nothing.
                if (collectionFragment.collections.remove(collection)) {
                    if (collectionFragment.favoriteAdapter != null) {
                        collectionFragment.favoriteAdapter.notifyDataSetChanged();
                    }
                    if (collectionFragment.loadingHint.getVisibility() == View.VISIBLE) {
                        collectionFragment.loadingHint.setVisibility(View.GONE);
                    }
                    if (collectionFragment.collections == null || collectionFragment.collections.size() == 0) {
                        collectionFragment.emptyText.setText("你还没有任何收藏");
                        collectionFragment.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        collectionFragment.emptyView.setVisibility(View.GONE);
                    }
                    if (collectionFragment.paging.reachedEnd) {
                        collectionFragment.listView.removeFooterView(collectionFragment.footerLoading);
                    }
                    collectionFragment.pullRefreshView.refreshFinished();
                }
            }
        }
    }
}
