/*
 * On a button click, broadcasts that the update download did not complete, then finishes
 * UpdateActivity; the dialog argument is not used.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

import com.braletia.cryptolalia.broadcast.BroadcastSender;

final class MustUpdateCloseListener implements DialogInterface.OnClickListener {
	final UpdateActivity activity;
	MustUpdateCloseListener(UpdateActivity act) {
		activity = act;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		BroadcastSender.sendUpdateDownloadComplete(false);
		activity.finish();
	}
}
