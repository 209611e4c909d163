package com.braletia.cryptolalia.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.braletia.account.callback.Callback;
import com.braletia.account.parser.BindSnsResult;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.cryptolalia.util.ToastUtil;

final class RegisterResultCallback implements Callback {
	final RegisterActivity activity;

	RegisterResultCallback(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(final int i) {
		// Both paths hide the spinner and call resetRegistering with false before reporting.
		this.activity.loadingView.setVisibility(View.GONE);
		RegisterActivity.resetRegistering(this.activity, false);
		// Shows the raw error code as a short toast.
		Toast.makeText(this.activity.getApplicationContext(), new StringBuilder(String.valueOf(i)).toString(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onResult(final Object o) {
		// o must be a BindSnsResult.
		final BindSnsResult result = (BindSnsResult)o;
		this.activity.loadingView.setVisibility(View.GONE);
		RegisterActivity.resetRegistering(this.activity, false);
		// Only code 0 succeeds and finishes the activity. The account is stored, and setAccountResult
		// called, only in set-account mode when no account was saved before.
		if (result.code == 0) {
			ToastUtil.getInstance(this.activity.getApplicationContext()).show(this.activity.resultMessage);
			if (this.activity.isSetAccountMode && TextUtils.isEmpty((CharSequence)this.activity.savedAccount)) {
				PreferenceHelper.getInstance(this.activity.getApplicationContext()).putString("account", this.activity.accountName);
				RegisterActivity.setAccountResult(this.activity);
			}
			this.activity.finish();
			return;
		}
		// Any other code keeps the activity open and shows result.message.
		ToastUtil.getInstance(this.activity.getApplicationContext()).show(result.message);
	}
}
