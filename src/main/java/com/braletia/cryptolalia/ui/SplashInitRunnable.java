package com.braletia.cryptolalia.ui;

final class SplashInitRunnable implements Runnable {
	final SplashActivity activity;

	SplashInitRunnable(final SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Wraps openNextScreen so the splash step can be posted or delayed.
		SplashActivity.openNextScreen(this.activity);
	}
}
