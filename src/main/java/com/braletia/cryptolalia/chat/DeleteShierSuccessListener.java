/*
 * Handles a successful SocialManager.deleteShier, where it is registered with addCallback. It
 * forwards true to the LoadStateListener, if the caller passed one, and produces no toast or
 * broadcast.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.LoadStateListener;

final class DeleteShierSuccessListener implements ChangeListener {
	final SocialManager owner;
	private final LoadStateListener callback;

	DeleteShierSuccessListener(SocialManager socialmanager,
			LoadStateListener loadstatelistener) {
		super();
		owner = socialmanager;
		callback = loadstatelistener;
	}

	@Override
	public final void onChanged() {
		if (callback != null) {
			callback.onLoadResult(true);
		}
	}
}
