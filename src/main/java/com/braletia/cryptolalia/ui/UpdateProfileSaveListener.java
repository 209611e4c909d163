package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.callback.ResultCallback;

final class UpdateProfileSaveListener implements ResultCallback {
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
