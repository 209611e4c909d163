/*
 * Dialog button handler that cancels its dialog, which runs the dialog's cancel listener if one is
 * set and then dismisses it.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

final class PublishDialogCancelListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishDialogCancelListener(final PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n) {
		dialogInterface.cancel();
	}
}
