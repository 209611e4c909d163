/*
 * Dialog button handler for RecentContactsActivity that cancels the dialog, running its cancel
 * listener if one is set, whichever button index arrives.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

final class RecentContactsCancelListener implements DialogInterface.OnClickListener {
	final RecentContactsActivity activity;

	RecentContactsCancelListener(final RecentContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n) {
		dialogInterface.cancel();
	}
}
