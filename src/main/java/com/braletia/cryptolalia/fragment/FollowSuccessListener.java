/*
 * On a successful follow request, hides the header progress bar and flips the shared
 * userInfo.isFollow between 0 and 1.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ChangeListener;

final class FollowSuccessListener implements ChangeListener {

	final UserHomeOtherFragment fragment;

	FollowSuccessListener(UserHomeOtherFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onChanged() {
		fragment.rootView.findViewById(R.id.pb_header_loading).setVisibility(
				View.GONE);
		// The label is picked from the value before the flip: isFollow 0 gives "取消" and then
		// becomes 1, which matches the mapping in updateViews.
		fragment.followButton
				.setText(fragment.userInfo.isFollow == 0 ? "取消" : "关注");
		fragment.userInfo.isFollow = (fragment.userInfo.isFollow == 0 ? 1
				: 0);
	}
}
