/*
 * Handles a failed report sent by SocialManager.reportResource, where it is registered with
 * addListener. It tells the caller's LoadStateListener false, then shows one toast that depends on
 * the response type.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.util.ToastUtil;

final class ReportErrorListener implements com.a.a.u {
	final SocialManager owner;
	private final LoadStateListener callback;

	ReportErrorListener(SocialManager socialmanager,
			LoadStateListener loadstatelistener) {
		super();
		owner = socialmanager;
		callback = loadstatelistener;
	}

	@Override
	public final void a(com.a.a.aa response) {
		// False goes out first, before the login branch can return early.
		if (callback != null) {
			callback.onLoadResult(false);
		}
		if (response instanceof com.a.a.o) {
			com.a.a.o errorresponse = (com.a.a.o) response;
			// On b equal to 10004 the response's c is shown and LoginActivity started, and the
			// generic toasts are skipped.
			if (errorresponse.b == 10004) {
				ToastUtil.getInstance(owner.appContext).show(errorresponse.c);
				LoginActivity.start(owner.appContext);
				return;
			}
		}

		// An n shows net_network_error, and any other response is handed to showError.
		if (response instanceof com.a.a.n) {
			ToastUtil.getInstance(owner.appContext).show(R.string.net_network_error);
		} else {
			ToastUtil.getInstance(owner.appContext).showError(response);
		}
	}
}
