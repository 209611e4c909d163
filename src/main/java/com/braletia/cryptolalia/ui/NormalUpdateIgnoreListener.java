/*
 * Calls onDismiss on the UpdateChecker singleton and finishes UpdateActivity when clicked, the
 * same two steps as the normal-update close button.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

import com.braletia.cryptolalia.db.UpdateChecker;

final class NormalUpdateIgnoreListener implements DialogInterface.OnClickListener {
	final UpdateActivity activity;
	NormalUpdateIgnoreListener(UpdateActivity act) {
		activity = act;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UpdateChecker.getInstance().onDismiss();
		activity.finish();
	}
}
