/*
 * On a click, broadcasts sendNeedUpdate with the captured UpdateResult and false for both flags.
 * Unlike the other normal-update buttons, it neither finishes UpdateActivity nor notifies
 * UpdateChecker.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.res.UpdateResult;

final class NormalUpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateActivity activity;
	private final UpdateResult result;
	NormalUpdateConfirmListener(UpdateActivity act,final UpdateResult updateResult) {
		activity = act;
		result = updateResult;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		BroadcastSender.sendNeedUpdate(false, result, false);
	}
}
