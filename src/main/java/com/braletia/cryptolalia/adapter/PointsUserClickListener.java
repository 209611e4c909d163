/*
 * Opens the home page of the user attached to a tapped points item. Views without a tag do
 * nothing, and a user id of 0 is skipped.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;

import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.res.MyVerifiedItemRes;
import com.braletia.cryptolalia.ui.UserHomeOtherActivity;

final class PointsUserClickListener implements View.OnClickListener {
	final PointsDetailAdapter adapter;

	PointsUserClickListener(PointsDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		MyVerifiedItemRes item = (MyVerifiedItemRes)view.getTag();
		if(item != null) {
			// item.user is read with no null check, so every tagged item needs a user.
			UserInfo user = item.user;
			if(user.userId != 0) {
				UserHomeOtherActivity.start(this.adapter.activity, user);
			}
		}
	}
}
