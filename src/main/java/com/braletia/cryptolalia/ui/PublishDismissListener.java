/*
 * Calls cancel rather than dismiss, so any cancel listener on the dialog runs as well, whichever
 * button index arrives.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

final class PublishDismissListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishDismissListener(final PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n) {
		dialogInterface.cancel();
	}
}
