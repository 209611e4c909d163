/*
 * Runs after SessionManager.updateProfile succeeds. It reloads the profile with fetchProfile, then
 * reports 0 to the pending AuthResultListener and clears it, so this path calls it at most once.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.data.model.ChangeListener;

final class ProfileUpdateSuccessListener implements ChangeListener {
	final SessionManager owner;
	ProfileUpdateSuccessListener(SessionManager sessionmanager) {
		super();
		owner = sessionmanager;
	}

	@Override
	public final void onChanged() {
		owner.fetchProfile();
		if (owner.callback != null) {
			owner.callback.onResult(0);
			owner.callback = null;
		}
	}
}
