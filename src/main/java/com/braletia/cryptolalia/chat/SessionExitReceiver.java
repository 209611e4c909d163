/*
 * Receives the ACTION_EXIT_APP broadcast that SessionManager's constructor registers for. On that
 * action it sets the owner's loggedIn to false, so SessionManager.isUnlocked then returns false.
 */
package com.braletia.cryptolalia.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SessionExitReceiver extends BroadcastReceiver {
	final SessionManager owner;

	SessionExitReceiver(SessionManager sessionmanager) {
		super();
		this.owner = sessionmanager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("ACTION_EXIT_APP")) {
			this.owner.loggedIn = false;
		} else {
			intent.getAction().equals("ACTION_START_APP");
		}
	}
}
