/*
 * A button click reports the dismissal to the UpdateChecker singleton, then finishes
 * UpdateActivity, the same as the ignore button and the cancel handler.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

import com.braletia.cryptolalia.db.UpdateChecker;

final class NormalUpdateCloseListener implements DialogInterface.OnClickListener {
	final UpdateActivity activity;
	NormalUpdateCloseListener(UpdateActivity act) {
		activity = act;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UpdateChecker.getInstance().onDismiss();
		activity.finish();
	}
}
