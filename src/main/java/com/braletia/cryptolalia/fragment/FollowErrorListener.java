/*
 * Runs when the follow request sent by UserHomeOtherFragment fails. It hides the header progress
 * bar that the click handler made visible and shows the error as a toast, leaving isFollow
 * unchanged.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.a.a.aa;
import com.a.a.u;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.ToastUtil;

final class FollowErrorListener implements u {
	final UserHomeOtherFragment fragment;

	FollowErrorListener(UserHomeOtherFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a(aa error) {
		fragment.rootView.findViewById(R.id.pb_header_loading).setVisibility(
				View.GONE);
		ToastUtil.getInstance(fragment.getActivity()).showError(error);
	}
}
