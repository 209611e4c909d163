/*
 * Reloads RecentContactsActivity's sessions when an ACTION_HAS_NEW_CHAT broadcast arrives; other
 * actions are ignored.
 */
package com.braletia.cryptolalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChatNotifyReceiver extends BroadcastReceiver {
	final RecentContactsActivity activity;

	ChatNotifyReceiver(final RecentContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// Calling equals on the constant means a null action simply fails the check.
		if ("ACTION_HAS_NEW_CHAT".equals(intent.getAction())) {
			this.activity.loadSessions();
		}
	}
}
