/*
 * Routes taps on a built dialog's buttons and close view to the builder's stored messages, then
 * always asks the builder's handler to dismiss the dialog.
 */
package com.braletia.cryptolalia.view;

import android.os.Message;
import android.view.View;

final class ButtonClickListener implements android.view.View.OnClickListener {

	final CustomDialogBuilder builder;

	ButtonClickListener(CustomDialogBuilder customdialogbuilder) {
		super();
		builder = customdialogbuilder;
	}

	public final void onClick(View view) {
		Message message = null;
		if (view == builder.positiveButton && builder.positiveMessage != null) {
			// Message.obtain copies the stored template, so the template stays usable for later
			// taps. A button with no stored message only dismisses.
			message = Message.obtain(builder.positiveMessage);
		} else if (view == builder.negativeButton && builder.negativeMessage != null) {
			message = Message.obtain(builder.negativeMessage);
		} else if (view == builder.neutralButton && builder.neutralMessage != null) {
			message = Message.obtain(builder.neutralMessage);
		} else if (view == builder.closeButton && builder.closeMessage != null) {
			message = Message.obtain(builder.closeMessage);
		}
		if (message != null) {
			message.sendToTarget();
		}
		// what 1 with the dialog as obj makes the handler dismiss it. Every tap therefore closes
		// the dialog after its listener message has been queued.
		builder.handler.obtainMessage(1, builder.dialog).sendToTarget();
	}
}
