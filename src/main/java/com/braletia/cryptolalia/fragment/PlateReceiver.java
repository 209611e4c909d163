/*
 * Reacts to user-info and plate-join broadcasts on behalf of one PlateListFragment.
 */
package com.braletia.cryptolalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braletia.cryptolalia.CLApp;

final class PlateReceiver extends BroadcastReceiver {
    final PlateListFragment plateFragment;

    PlateReceiver(PlateListFragment plateFragment) {
        this.plateFragment = plateFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("ACTION_USER_INFO_CHANGE")) {
            // A user-info change reloads 500 ms later through PlateRefreshTask. For UserJoinPlate
            // and AllPlate pages, that task syncs userId with the login state, rebinds the views
            // and loads without cache.
            CLApp.getInstance().getMainHandler().postDelayed(new PlateRefreshTask(this), 500);
        }
        if (action.equals("ACTION_USER_JOIN_PLATE")) {
            // A join refreshes only the joined-plates page, and only once that page has a list.
            if (plateFragment.pageType == PlateType.UserJoinPlate) {
                if (plateFragment.paginatedList != null) {
                    plateFragment.paginatedList.refresh();
                }
            }
        }
    }
}
