package com.braletia.cryptolalia.ui;

import android.content.Intent;

import com.braletia.cryptolalia.data.model.ResultListener;

final class PublishSubmitCallback implements ResultListener {
	final PublishActivity activity;

	PublishSubmitCallback(final PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadStart() {
		// sending is set on both start and success.
		this.activity.sending = true;
		this.activity.showLoading();
	}

	@Override
	public final void onLoadSuccess(final Object o) {
		this.activity.sending = true;
		this.activity.hideLoading();
		// o must be an Integer. 1 sets result 200 and 0 sets 201, and both call clearAndFinish. -1
		// sets 202 only. Other values change nothing.
		final int intValue = (Integer)o;
		if (intValue == 1) {
			this.activity.setResult(200, (Intent)null);
			this.activity.clearAndFinish();
		} else if (intValue == 0) {
			this.activity.setResult(201, (Intent)null);
			this.activity.clearAndFinish();
		} else if (intValue == -1) {
			this.activity.setResult(202, (Intent)null);
		}
	}
}
