package com.braletia.cryptolalia.ui;

import com.a.a.aa;
import com.a.a.u;
import com.braletia.cryptolalia.util.ToastUtil;

final class VerifiedErrorListener implements u {
	final MyVerifiedActivity activity;

	VerifiedErrorListener(final MyVerifiedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(final aa response) {
		// onRefreshStarted and showLoadError run before the toast, which is built from response by
		// showError.
		this.activity.onRefreshStarted();
		MyVerifiedActivity.showLoadError(this.activity);
		ToastUtil.getInstance(this.activity.host).showError(response);
	}
}
