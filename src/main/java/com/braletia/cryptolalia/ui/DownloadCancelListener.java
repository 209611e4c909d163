/*
 * Stops any running download, reports the update download as not completed and finishes
 * UpdateActivity when its dialog button is clicked.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

import com.braletia.cryptolalia.broadcast.BroadcastSender;

final class DownloadCancelListener implements DialogInterface.OnClickListener {
	final UpdateActivity activity;
	DownloadCancelListener(UpdateActivity act) {
		activity = act;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Cancel and dismiss need a task; the broadcast and finish always run.
		if (activity.downloadTask != null) {
			activity.downloadTask.cancel(true);
			activity.progressDialog.dismiss();
		}
		// send broadcast
		BroadcastSender.sendUpdateDownloadComplete(false);
		
		// finish this activity
		activity.finish();
	}
}
