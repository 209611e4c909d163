/*
 * On cancel, tells the UpdateChecker singleton the prompt was dismissed and finishes
 * UpdateActivity. Unlike the must-update listeners, it sends no broadcast.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

import com.braletia.cryptolalia.db.UpdateChecker;

final class NormalUpdateCancelListener implements DialogInterface.OnCancelListener {
	final UpdateActivity activity;
	NormalUpdateCancelListener(UpdateActivity act) {
		activity = act;
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
		UpdateChecker.getInstance().onDismiss();
		activity.finish();
	}
}
