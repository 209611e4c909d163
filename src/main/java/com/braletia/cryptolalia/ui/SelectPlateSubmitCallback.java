/*
 * Tracks a plate submission for SelectPlateActivity: sending is true while the request runs and
 * false once it succeeds, and the integer result picks the activity result code.
 */
package com.braletia.cryptolalia.ui;

import android.content.Intent;

import com.braletia.cryptolalia.data.model.ResultListener;

final class SelectPlateSubmitCallback implements ResultListener {
	final SelectPlateActivity activity;

	SelectPlateSubmitCallback(final SelectPlateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadStart() {
		this.activity.sending = true;
		this.activity.showLoading();
	}

	@Override
	public final void onLoadSuccess(final Object o) {
		this.activity.sending = false;
		this.activity.hideLoading();
		// 1 gives 200 and 0 gives 201, and both finish the activity; -1 gives 202 and keeps it
		// open; any other value only hides the loading dialog.
		final int intValue = (Integer)o;
		if (intValue == 1) {
			this.activity.setResult(200, (Intent)null);
			this.activity.finish();
		} else if (intValue == 0) {
			this.activity.setResult(201, (Intent)null);
			this.activity.finish();
		} else if (intValue == -1) {
			this.activity.setResult(202, (Intent)null);
		}
	}
}
