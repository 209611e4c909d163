/*
 * Handles a successful SocialManager.reportResource, where it is registered with addCallback. It
 * reports true to the caller's LoadStateListener when one is given, then shows the report_success
 * toast whether or not a callback exists.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.util.ToastUtil;

final class ReportSuccessListener implements ChangeListener  {
	final SocialManager owner;
	private final LoadStateListener callback;

	ReportSuccessListener(SocialManager socialmanager,
			LoadStateListener loadstatelistener) {
		super();
		owner = socialmanager;
		callback = loadstatelistener;
	}

	@Override
	public final void onChanged() {
		if (callback != null) {
			callback.onLoadResult(true);
		}
		ToastUtil.getInstance(owner.appContext).show(R.string.report_success);
	}
}
