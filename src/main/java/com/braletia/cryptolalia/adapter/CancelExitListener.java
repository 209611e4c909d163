/*
 * Dismisses the leave-plate confirmation when its negative button is pressed, so the joined state
 * and member count stay unchanged.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

final class CancelExitListener implements DialogInterface.OnClickListener {
	final JoinButtonListener parent;

	CancelExitListener(JoinButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.cancel();
	}
}
