/*
 * Error callback for the splash request: it shows the error as a toast, then continues startup
 * anyway so a failure does not halt the splash.
 */
package com.braletia.cryptolalia.ui;

import com.a.a.aa;
import com.a.a.u;
import com.braletia.cryptolalia.util.ToastUtil;

final class SplashResponseListener implements u {
	final SplashActivity activity;
	SplashResponseListener(SplashActivity act) {
		activity = act;
	}

	@Override
	public final void a(aa error) {
		// Show the error
		ToastUtil.getInstance(activity.getApplicationContext())
				.showError(error);

		// Start
		activity.registerPushAndNavigate();
	}
}
