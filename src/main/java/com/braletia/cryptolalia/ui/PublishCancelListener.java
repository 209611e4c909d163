/*
 * Dialog button handler that cancels the dialog it is attached to, whatever button index is
 * passed.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

final class PublishCancelListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishCancelListener(final PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n) {
		dialogInterface.cancel();
	}
}
