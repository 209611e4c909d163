/*
 * When the ACTION_EXIT_APP broadcast arrives, the receiver clears the repository's cached plates,
 * releases LocalStore and nulls the shared instance, so the next getInstance rebuilds it from the
 * database. It then unregisters the repository's exitReceiver.
 */
package com.braletia.cryptolalia.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.db2.LocalStore;

final class ExitReceiver3 extends BroadcastReceiver {
	final ForumPlateRepository	repository;

	ExitReceiver3(ForumPlateRepository plateRepository) {
		super();
		repository = plateRepository;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("ACTION_EXIT_APP")) {
			repository.plates.clear();
			LocalStore.release();
			ForumPlateRepository.instance = null;
			CLApp.getInstance().unregisterReceiverSafely(repository.exitReceiver);
		}
	}
}
