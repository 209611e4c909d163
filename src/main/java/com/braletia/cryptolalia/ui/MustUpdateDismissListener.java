/*
 * Reports the update download as not completed by broadcast and then finishes UpdateActivity, the
 * same two steps as the close listener.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

import com.braletia.cryptolalia.broadcast.BroadcastSender;

final class MustUpdateDismissListener implements DialogInterface.OnClickListener {
	final UpdateActivity activity;
	MustUpdateDismissListener(UpdateActivity act) {
		activity = act;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		BroadcastSender.sendUpdateDownloadComplete(false);
		activity.finish();
	}
}
