/*
 * Dismisses the draft delete confirmation when its negative button is pressed, leaving the draft
 * and the list untouched.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
	final DraftAdapter adapter;

	CancelDeleteListener(DraftAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}
}
