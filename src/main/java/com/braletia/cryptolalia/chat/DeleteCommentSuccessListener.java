/*
 * Handles a successful SocialManager.deleteComment, where it is registered with addCallback.
 * onChanged only reports true to the caller's LoadStateListener when one was given, and shows
 * nothing to the user.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.LoadStateListener;

final class DeleteCommentSuccessListener implements ChangeListener {
	final SocialManager owner;
	private final LoadStateListener callback;

	DeleteCommentSuccessListener(SocialManager socialmanager,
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
