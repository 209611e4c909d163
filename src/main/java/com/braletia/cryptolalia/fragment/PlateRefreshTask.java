package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.CLApp;

/**
 * Rebuilds the plate list after a user info change, but only for UserJoinPlate and AllPlate pages.
 * HotPlate pages are left as they are.
 */
final class PlateRefreshTask implements Runnable {
    final PlateReceiver receiver;

    PlateRefreshTask(PlateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        if (receiver.plateFragment.pageType == PlateType.UserJoinPlate
                || receiver.plateFragment.pageType == PlateType.AllPlate) {
            // userId follows isLoggedIn(). When it is true and userId is still 0, the id
            // is taken from CLApp; when it is false, userId is reset to 0.
            if (receiver.plateFragment.userId == 0 && CLApp.getInstance().isLoggedIn()) {
                receiver.plateFragment.userId = CLApp.getInstance().getCurrentUserId();
            }
            if(receiver.plateFragment.userId != 0 && !CLApp.getInstance().isLoggedIn()) {
                receiver.plateFragment.userId = 0;
            }
            receiver.plateFragment.bindViews();
            receiver.plateFragment.loadPlates(false);
            // loadPlates replaced the adapter, so the new one must be set on the list.
            receiver.plateFragment.listView.setAdapter(receiver.plateFragment.adapter);
        }
    }
}
