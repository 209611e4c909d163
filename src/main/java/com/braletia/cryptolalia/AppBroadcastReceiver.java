/*
 * Handles the three local broadcasts CLApp registers for, acting on shared CLApp fields. An update
 * request opens UpdateActivity once, until clearUpdateShown resets the flag. An exit request
 * stores IS_FIRST as false, uploads tracked click events and calls a() on both request queues. A
 * new-reply broadcast replaces pendingIds with the int array from "INTENT_KEY_1".
 */
package com.braletia.cryptolalia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braletia.cryptolalia.db.ClickTracker;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.cryptolalia.ui.UpdateActivity;

final class AppBroadcastReceiver extends BroadcastReceiver {
    final CLApp app;
    AppBroadcastReceiver(final CLApp application) {
        this.app = application;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ACTION_BRALETIA_NEED_UPDATE")) {
            if (!app.updateShown) {
                final Intent it = new Intent(context, UpdateActivity.class);
                // The broadcast's extras are copied so UpdateActivity receives whatever the sender
                // included; NEW_TASK is required because a receiver's context is not an Activity.
                it.putExtras(intent);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
                app.updateShown = true;
            }
        } else if (intent.getAction().equals("ACTION_EXIT_APP")) {
            final PreferenceHelper prefHelper = PreferenceHelper.getInstance(CLApp.instance);
            prefHelper.putBoolean("IS_FIRST", false);
            ClickTracker.getInstance().uploadEvents();
            app.requestQueue.a();
            app.imageRequestQueue.a();
        } else if (intent.getAction().equals("ACTION_MY_REPLY_HAD_NEW_DATA")) {
            // The array is null when the extra is missing, which removeId tolerates.
            app.pendingIds = intent.getIntArrayExtra("INTENT_KEY_1");
        }
    }
}
