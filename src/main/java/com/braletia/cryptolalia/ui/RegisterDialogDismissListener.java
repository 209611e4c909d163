/*
 * View click handler that closes the dialog given at construction; the isShowing check makes a
 * click on a dialog that is already closed do nothing.
 */
package com.braletia.cryptolalia.ui;

import android.app.Dialog;
import android.view.View;

final class RegisterDialogDismissListener implements View.OnClickListener {
	final RegisterActivity activity;
	private final Dialog dialog;

	RegisterDialogDismissListener(final RegisterActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}
}
