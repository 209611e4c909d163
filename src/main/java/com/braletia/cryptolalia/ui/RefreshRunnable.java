/*
 * Calls refresh on MyVerifiedActivity's auditList when run, so a refresh can be posted for later.
 */
package com.braletia.cryptolalia.ui;

final class RefreshRunnable implements Runnable {
	final MyVerifiedActivity activity;

	RefreshRunnable(final MyVerifiedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.auditList.refresh();
	}
}
