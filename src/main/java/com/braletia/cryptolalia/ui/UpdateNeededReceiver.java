/*
 * Turns an update-needed broadcast into a new UpdateActivity launch, copying all of the
 * broadcast's extras onto the launch intent; other actions are ignored.
 */
package com.braletia.cryptolalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Opens UpdateActivity when an update is needed.
 */
final class UpdateNeededReceiver extends BroadcastReceiver {
	final UpdateActivity activity;
	UpdateNeededReceiver(UpdateActivity act) {
		super();
		activity = act;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("ACTION_BRALETIA_NEED_UPDATE")) {
			final Intent updateIntent = new Intent(activity, UpdateActivity.class);
			updateIntent.putExtras(intent);
			
			activity.startActivity(updateIntent);
		}
	}
}
