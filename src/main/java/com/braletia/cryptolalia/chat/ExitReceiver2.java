/*
 * Tears down the SocialManager singleton on the ACTION_EXIT_APP broadcast. It empties likedIds and
 * reportKeys and nulls the static instance, so the next getInstance builds a new manager. It then
 * unregisters the receiver it belongs to.
 */
package com.braletia.cryptolalia.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braletia.cryptolalia.CLApp;

final class ExitReceiver2 extends BroadcastReceiver {
	final SocialManager owner;

	ExitReceiver2(SocialManager socialmanager) {
		super();
		owner = socialmanager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("ACTION_EXIT_APP")) {
			owner.likedIds.clear();
			owner.reportKeys.clear();
			SocialManager.instance = null;
			CLApp.getInstance().unregisterReceiverSafely(owner.exitReceiver);
		}
	}
}
