/*
 * Hides SelectPlateActivity's loading hint and hands the received response to ToastUtil.showError,
 * using the activity's context field for the toast.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.a.a.aa;
import com.a.a.u;
import com.braletia.cryptolalia.util.ToastUtil;

final class SelectPlateErrorListener implements u {
	final SelectPlateActivity activity;

	SelectPlateErrorListener(final SelectPlateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(final aa response) {
		this.activity.loadingHint.setVisibility(View.GONE);
		ToastUtil.getInstance(this.activity.context).showError(response);
	}
}
