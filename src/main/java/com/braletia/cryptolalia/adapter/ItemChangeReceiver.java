/*
 * Broadcast receiver created by ResourceListAdapter that turns three app broadcasts into in-place
 * updates of list items already bound to views. Item-content and plate changes reach
 * refreshChangedItem only when the parcelable extra has the expected class. Collect changes go to
 * refreshCollectStatus, where a Collection is first rebuilt as a bare resource of the kind named
 * by its item type.
 */
package com.braletia.cryptolalia.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braletia.cryptolalia.model.Collection;
import com.braletia.cryptolalia.res.AritcleRes;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.ForumPlateItemRes;
import com.braletia.cryptolalia.res.ShierItemRes;
import com.braletia.cryptolalia.res.TopicItemRes;

final class ItemChangeReceiver extends BroadcastReceiver {
    final ResourceListAdapter adapter;

    ItemChangeReceiver(ResourceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The action strings match the ones the adapter's IntentFilter registers.
        if(intent.getAction().equals("ACTION_SHIER_ITEM_CHANGED")) {
            BaseResource shier = (BaseResource)intent.getParcelableExtra("INTENT_KEY_SHIER");
            // Only ShierItemRes extras are forwarded; any other class, or a missing extra, is
            // ignored.
            if(shier instanceof ShierItemRes) {
                ResourceListAdapter.refreshChangedItem(this.adapter, shier);
            }
        } else if(intent.getAction().equals("ACTION_COLLECT_CHANGED")) {
            BaseResource res = (BaseResource)intent.getParcelableExtra("INTENT_COLLERT_TYPE");
            if(res instanceof Collection) {
                // Item types 1, 2 and 3 select ShierItemRes, TopicItemRes and AritcleRes, and any
                // other type is dropped. Example: a Collection with type 2 and resourceId 7
                // becomes a new TopicItemRes whose resourceId is 7.
                int type = ((Collection) res).getItemType();
                if(type == 1) {
                    ShierItemRes res1 = new ShierItemRes();
                    res1.resourceId = ((Collection) res).resourceId;
                    ResourceListAdapter.refreshCollectStatus(this.adapter, res1);
                } else if(type == 2) {
                    TopicItemRes res2 = new TopicItemRes();
                    res2.resourceId = ((Collection) res).resourceId;
                    ResourceListAdapter.refreshCollectStatus(this.adapter, res2);
                } else if(type == 3) {
                    AritcleRes res3 = new AritcleRes();
                    res3.resourceId = ((Collection) res).resourceId;
                    ResourceListAdapter.refreshCollectStatus(this.adapter, res3);
                }
            } else {
                // A resource that is not a Collection is passed on unchanged.
                ResourceListAdapter.refreshCollectStatus(this.adapter, res);
            }
        } else if(intent.getAction().equals("ACTION_PALTE_INFO_CHANGED")) {
            BaseResource plate = (BaseResource)intent.getParcelableExtra("INTENT_KEY_PALTE_INFO");
            // Only ForumPlateItemRes extras are forwarded; anything else, including a missing
            // extra, is ignored.
            if(plate instanceof ForumPlateItemRes) {
                ResourceListAdapter.refreshChangedItem(this.adapter, plate);
            }
        }

    }
}
