package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

import com.braletia.cryptolalia.res.UpdateResult;

final class UpdateDownloadClickListener implements DialogInterface.OnClickListener {
	final UpdateActivity activity;
	private final UpdateResult result;
	UpdateDownloadClickListener(UpdateActivity act, UpdateResult updateResult) {
		activity = act;
		result = updateResult;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startDownload(result);
	}
}
