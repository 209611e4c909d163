/*
 * Broadcast receiver that the expert fragment registers for "ACTION_CHANGE_MY_COMMENT" in
 * createView and unregisters in release; it holds the owning fragment.
 */
package com.braletia.cryptolalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ExpertReceiver extends BroadcastReceiver {

    final ExpertListFragment owner;

    ExpertReceiver(ExpertListFragment expertListFragment) {
        this.owner = expertListFragment;
    }

    @Override public final void onReceive(Context context, Intent intent) {
    }
}
