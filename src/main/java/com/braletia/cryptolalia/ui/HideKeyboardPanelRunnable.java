/*
 * Hides PublishActivity's faceLayout when run; as a Runnable it can be posted to run later.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

final class HideKeyboardPanelRunnable implements Runnable {
	final PublishActivity activity;

	HideKeyboardPanelRunnable(final PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.faceLayout.setVisibility(View.GONE);
	}
}
