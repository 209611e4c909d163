/*
 * Adds the notification-row badge on MoreMenuFragment each time the reply broadcast arrives.
 */
package com.braletia.cryptolalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MoreReplyReceiver extends BroadcastReceiver {
    final MoreMenuFragment fragment;

    MoreReplyReceiver(MoreMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions are ignored. Each arrival asks for another badge through showBadge.
        if (intent.getAction().equals("ACTION_MY_REPLY_HAD_NEW_DATA")) {
            fragment.showBadge(fragment.context, fragment.settingLayout, fragment.notifiRow);
        }

    }
}
