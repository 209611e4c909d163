/*
 * Auth result callback: an error code of 0 saves the profile, and the loading view is hidden for
 * every result, success or not.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.chat.AuthResultListener;

final class UpdateProfileSaveListener implements AuthResultListener {
	final UpdateProfileActivity activity;

	UpdateProfileSaveListener(UpdateProfileActivity act) {
		activity = act;
	}
	
	@Override
	public final void onResult(int errorCode) {
		if (errorCode == 0) {
			UpdateProfileActivity.saveProfile(activity);
		}
		activity.loadingView6.setVisibility(View.GONE);
	}
}
