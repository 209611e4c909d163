package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.R;

final class ShowKeyboardPanelRunnable implements Runnable {
	final PublishActivity activity;

	ShowKeyboardPanelRunnable(final PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 0 is VISIBLE. While the panel is open, faceButton shows the keyboard drawable.
		this.activity.faceLayout.setVisibility(0);
		this.activity.faceButton.setImageResource(R.drawable.publish_keyboard_bg);
	}
}
