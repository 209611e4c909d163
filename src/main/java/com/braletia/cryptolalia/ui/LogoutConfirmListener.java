/*
 * On confirm, logs out through SessionManager with true, then changes SettingActivity's
 * signOutView label to the login text.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

import com.braletia.cryptolalia.chat.SessionManager;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	LogoutConfirmListener(final SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n) {
		SessionManager.getInstance(this.activity.activity).logout(true);
		this.activity.signOutView.setText((CharSequence)"登录");
	}
}
