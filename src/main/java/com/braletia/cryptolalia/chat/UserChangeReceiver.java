/*
 * Receives the two actions MessageManager.init registers. A user-info change resets the chat
 * database, then rechecks the session on the main thread after 500 ms. An exit request pushes
 * BACKGROUNS_RUNNING, slowing polling to every 10 minutes.
 */
package com.braletia.cryptolalia.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.model2.PageType;
import com.braletia.cryptolalia.db2.ChatDatabaseManager;

final class UserChangeReceiver extends BroadcastReceiver {
    final MessageManager manager;

    UserChangeReceiver(MessageManager messageManager) {
        super();
        manager = messageManager;
    }

    @Override
    public final void onReceive(Context context2, Intent intent) {
        if ("ACTION_USER_INFO_CHANGE".equals(intent.getAction())) {
            // manager.context is the app context set by init; context2 is the one delivering the
            // broadcast.
            ChatDatabaseManager.getInstance(manager.context).reset(context2);
            CLApp.getInstance().getMainHandler().postDelayed(new SessionCheckTask(this), 500);
        } else if ("ACTION_EXIT_APP".equals(intent.getAction())) {
            manager.pushPage(PageType.BACKGROUNS_RUNNING);
        }
    }
}
