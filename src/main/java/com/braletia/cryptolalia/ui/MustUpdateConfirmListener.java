/*
 * On a click, hands the UpdateResult captured at construction to UpdateActivity.beginDownload.
 * Unlike the other must-update buttons it neither broadcasts nor finishes the activity.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

import com.braletia.cryptolalia.res.UpdateResult;

final class MustUpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateActivity activity;
	private final UpdateResult result;
	MustUpdateConfirmListener(UpdateActivity act, UpdateResult updateResult) {
		activity = act;
		result = updateResult;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UpdateActivity.beginDownload(activity, result);
	}
}
