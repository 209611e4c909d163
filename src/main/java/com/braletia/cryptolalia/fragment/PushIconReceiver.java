/*
 * Calls MorePageFragment.loadPushApp whenever an "action_open_push_icon" broadcast arrives; the
 * fragment registers this receiver in createView and drops it in onDestroy.
 */
package com.braletia.cryptolalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PushIconReceiver extends BroadcastReceiver {
    final MorePageFragment owner;

    PushIconReceiver(MorePageFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("action_open_push_icon")) {
            owner.loadPushApp();
        }
    }
}
