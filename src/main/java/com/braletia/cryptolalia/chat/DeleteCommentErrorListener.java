/*
 * Handles a failed comment deletion sent by SocialManager.deleteComment, where it is registered
 * with addListener. It reports false to the caller's LoadStateListener and then shows one toast,
 * chosen by the response type.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.util.ToastUtil;

final class DeleteCommentErrorListener implements com.a.a.u {
	final SocialManager owner;
	private final LoadStateListener callback;

	DeleteCommentErrorListener(SocialManager socialmanager,
			LoadStateListener loadstatelistener) {
		super();
		owner = socialmanager;
		callback = loadstatelistener;
	}

	@Override
	public final void a(com.a.a.aa response) {
		// The caller hears false before any toast, even when the login screen is opened next.
		if (callback != null) {
			callback.onLoadResult(false);
		}
		if (response instanceof com.a.a.o) {
			com.a.a.o errorresponse = (com.a.a.o) response;
			// An o whose b is 10004 shows its own c text and opens LoginActivity, then returns so
			// the generic toasts below are skipped.
			if (errorresponse.b == 10004) {
				ToastUtil.getInstance(owner.appContext).show(errorresponse.c);
				LoginActivity.start(owner.appContext);
				return;
			}
		}
		
		// Any other o, and any other response type, falls through to showError.
		if (response instanceof com.a.a.n) {
			ToastUtil.getInstance(owner.appContext).show(R.string.net_network_error);
		} else {
			ToastUtil.getInstance(owner.appContext).showError(response);
		}
	}
}
