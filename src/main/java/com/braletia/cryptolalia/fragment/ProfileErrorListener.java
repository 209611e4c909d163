/*
 * Shows a failed profile request from UserHomeOtherFragment.createView as a toast; the views keep
 * the data taken from the host activity.
 */
package com.braletia.cryptolalia.fragment;

import com.a.a.aa;
import com.a.a.u;
import com.braletia.cryptolalia.util.ToastUtil;

final class ProfileErrorListener implements u {

	final UserHomeOtherFragment fragment;

	ProfileErrorListener(UserHomeOtherFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a(aa error) {
		ToastUtil.getInstance(fragment.getActivity()).showError(error);
	}
}
