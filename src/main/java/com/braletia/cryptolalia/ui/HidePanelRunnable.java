/*
 * Hides PublishActivity's faceLayout when run, the same effect as HideKeyboardPanelRunnable.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

final class HidePanelRunnable implements Runnable {
	final PublishActivity activity;

	HidePanelRunnable(final PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.faceLayout.setVisibility(View.GONE);
	}
}
