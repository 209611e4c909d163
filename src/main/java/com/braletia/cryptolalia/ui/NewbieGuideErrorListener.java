/*
 * Hides NewbieGuideActivity's loading hint and passes the received response to
 * ToastUtil.showError, so the spinner stops before the message appears.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.a.a.aa;
import com.a.a.u;
import com.braletia.cryptolalia.util.ToastUtil;

final class NewbieGuideErrorListener implements u {
	final NewbieGuideActivity activity;

	NewbieGuideErrorListener(final NewbieGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(final aa response) {
		this.activity.loadingHint.setVisibility(View.GONE);
		ToastUtil.getInstance(this.activity.activity).showError(response);
	}
}
