/*
 * Success callback for SocialManager.reportShare's statistics request; onChanged has an empty
 * body.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.data.model.ChangeListener;

final class StatSuccessListener implements ChangeListener {
	final SocialManager owner;

	StatSuccessListener(SocialManager socialmanager) {
		super();
		owner = socialmanager;
	}

	@Override
	public final void onChanged() {
	}
}
