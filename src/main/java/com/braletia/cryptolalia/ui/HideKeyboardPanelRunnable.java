package com.braletia.cryptolalia.ui;

final class HideKeyboardPanelRunnable implements Runnable {
	final PublishActivity activity;

	HideKeyboardPanelRunnable(final PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// GONE removes faceLayout from layout. The faceButton image is left as it was.
		this.activity.faceLayout.setVisibility(8);
	}
}
