/*
 * When its dialog is cancelled, broadcasts that the update download did not complete and finishes
 * UpdateActivity, as the must-update close and dismiss buttons also do.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

import com.braletia.cryptolalia.broadcast.BroadcastSender;

final class MustUpdateCancelListener implements DialogInterface.OnCancelListener {
	final UpdateActivity activity;
	MustUpdateCancelListener(UpdateActivity act) {
		activity = act;
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
		// send broadcast
		BroadcastSender.sendUpdateDownloadComplete(false);
		
		// finish this activity
		activity.finish();
	}
}
