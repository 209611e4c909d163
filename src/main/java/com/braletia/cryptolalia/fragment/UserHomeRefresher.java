/*
 * Relays an auth result to UserHomeFragment by re-reading the stored user, whatever the error
 * code.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.chat.AuthResultListener;

final class UserHomeRefresher implements AuthResultListener {

	final UserHomeFragment fragment;
	
	UserHomeRefresher(UserHomeFragment fgm) {
		this.fragment = fgm;
	}

	@Override
	public final void onResult(int errorCode) {
		fragment.refreshUserInfo();
	}
}
