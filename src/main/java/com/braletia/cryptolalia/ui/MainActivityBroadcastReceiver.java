/*
 * Turns app broadcasts into badge icons on MainActivity. The new-data action shows one icon, while
 * reply and push actions show the reply icon unless that tab is already the current one.
 */
package com.braletia.cryptolalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.braletia.cryptolalia.R;

final class MainActivityBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainActivityBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent.getAction().equals("ACTION_HAVE_NEW_DATA")) {
            if (this.activity.newDataIcon != null) {
                this.activity.newDataIcon.setVisibility(View.VISIBLE);
            }
        } else if ((paramIntent.getAction()
                .equals("ACTION_MY_REPLY_HAD_NEW_DATA")) || (paramIntent.getAction()
                .equals("action_open_push_icon"))) {
            // The tab tag is the radio button's id as a string; when that tab is selected or the
            // icon is missing, nothing changes.
            if ((String.valueOf(R.id.activity_group_radioButton4).equals(this.activity.tabHost.getCurrentTag())) || (this.activity.newReplyIcon == null)) {
                return;
            }
            this.activity.preferences.putBoolean("is_click_tab_more", false);
            this.activity.newReplyIcon.setVisibility(View.VISIBLE);
        }
    }
}
