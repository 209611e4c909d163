/*
 * Handles the result of an avatar upload for MyProfileActivity: it drops both avatar entries from
 * pendingUpdates, hides loadingView4, then shows one toast for result 0 and another for any other
 * value.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.chat.AuthResultListener;
import com.braletia.cryptolalia.util.ToastUtil;

final class AvatarUploadCallback implements AuthResultListener {
	final MyProfileActivity activity;

	AvatarUploadCallback(final MyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final int n) {
		this.activity.pendingUpdates.remove("avatarformat");
		this.activity.pendingUpdates.remove("avatardata");
		this.activity.loadingView4.setVisibility(View.GONE);
		if (n == 0) {
			ToastUtil.getInstance(this.activity.getApplicationContext()).show("上传成功");
			return;
		}
		ToastUtil.getInstance(this.activity.getApplicationContext()).show("上传失败,请重新上传");
	}
}
