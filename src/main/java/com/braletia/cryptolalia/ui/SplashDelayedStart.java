/*
 * Posted by SplashConfigListener with a 100 ms delay; it resumes startup through push registration
 * and navigation.
 */
package com.braletia.cryptolalia.ui;

final class SplashDelayedStart implements Runnable{
	final SplashConfigListener outer;
	SplashDelayedStart(SplashConfigListener outer) {
		this.outer = outer;
	}
	@Override
	public final void run() {
		outer.activity.registerPushAndNavigate();
	}
}
