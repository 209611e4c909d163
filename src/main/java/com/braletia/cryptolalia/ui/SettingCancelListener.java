/*
 * Dialog button handler for SettingActivity that cancels the dialog, also running its cancel
 * listener, whichever button index is passed.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

final class SettingCancelListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	SettingCancelListener(final SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n) {
		dialogInterface.cancel();
	}
}
