/*
 * Shows PublishActivity's faceLayout and switches faceButton to the keyboard image, so both
 * changes happen together when the runnable is posted.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.R;

final class ShowKeyboardPanelRunnable implements Runnable {
	final PublishActivity activity;

	ShowKeyboardPanelRunnable(final PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.faceLayout.setVisibility(View.VISIBLE);
		this.activity.faceButton.setImageResource(R.drawable.publish_keyboard_bg);
	}
}
