/*
 * Refreshes the percentage label of a ProgressDialogHelper from its bar, on the looper of the
 * thread that created the handler, and makes the label visible on the first update.
 */
package com.braletia.cryptolalia.view;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;

final class ProgressHandler extends Handler {
	final ProgressDialogHelper dialog;

	ProgressHandler(ProgressDialogHelper customprogressdialog) {
		super();
		dialog = customprogressdialog;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// For example, progress 50 of max 200 gives 0.25, which shows in bold as 25%.
		double d = (double) dialog.progressBar.getProgress()
				/ (double) dialog.progressBar.getMax();
		SpannableString spannablestring = new SpannableString(
				dialog.percentFormat.format(d));
		// StyleSpan(1) is bold, and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE over the whole string.
		spannablestring.setSpan(new StyleSpan(1), 0, spannablestring.length(),
				33);
		// This reveals the percentage hidden in show().
		if (dialog.percentView.getVisibility() != View.VISIBLE) {
			dialog.percentView.setVisibility(View.VISIBLE);
		}
		dialog.percentView.setText(spannablestring);
	}
}
