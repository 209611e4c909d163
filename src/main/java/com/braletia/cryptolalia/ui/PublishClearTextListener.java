/*
 * Dialog button handler that empties PublishActivity's contentEdit; setting empty text also fires
 * any TextWatcher attached to that field.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

final class PublishClearTextListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishClearTextListener(final PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n) {
		this.activity.contentEdit.setText((CharSequence)"");
	}
}
