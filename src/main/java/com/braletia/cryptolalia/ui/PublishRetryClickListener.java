package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

final class PublishRetryClickListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;
	private final String title;
	private final String body;

	PublishRetryClickListener(final PublishActivity activity, final String title, final String body) {
		this.activity = activity;
		this.title = title;
		this.body = body;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n) {
		// Retries with the title and body captured when the dialog was built, but reads
		// flag from the activity at click time.
		this.activity.publishContent(this.activity.flag, this.title, this.body);
	}
}
