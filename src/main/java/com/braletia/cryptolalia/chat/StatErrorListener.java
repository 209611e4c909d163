/*
 * Failure listener for SocialManager.reportShare's statistics request; its a method ignores the
 * response.
 */
package com.braletia.cryptolalia.chat;

final class StatErrorListener implements com.a.a.u {
	final SocialManager owner;

	StatErrorListener(SocialManager socialmanager) {
		super();
		owner = socialmanager;
	}

	@Override
	public final void a(com.a.a.aa response) {
	}
}
