/*
 * Moves MyVerifiedActivity's listView to its first item when run, so the jump can be posted for
 * later.
 */
package com.braletia.cryptolalia.ui;

final class ScrollToTopRunnable implements Runnable {
	final MyVerifiedActivity activity;

	ScrollToTopRunnable(final MyVerifiedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.listView.setSelection(0);
	}
}
