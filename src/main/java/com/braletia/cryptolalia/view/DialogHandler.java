/*
 * Handles messages posted by dialog buttons. Button ids call the listener carried in obj with the
 * dialog, and what 1 dismisses the dialog carried in obj.
 */
package com.braletia.cryptolalia.view;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class DialogHandler extends Handler {

	/**
	 * Weak, so a pending message does not keep the dialog alive; get() returns null once the
	 * dialog has been collected.
	 */
	private WeakReference dialogRef;

	public DialogHandler(DialogInterface dialoginterface) {
		super();
		dialogRef = new WeakReference(dialoginterface);
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case -10:
		case -3:// DialogInterface.BUTTON_NEUTRAL
		case -2:// DialogInterface.BUTTON_NEGATIVE
		case -1:
			((android.content.DialogInterface.OnClickListener) message.obj)
					.onClick((DialogInterface) dialogRef.get(), message.what);
			break;
		case 1:
			((DialogInterface) message.obj).dismiss();
			break;
		}
	}
}
