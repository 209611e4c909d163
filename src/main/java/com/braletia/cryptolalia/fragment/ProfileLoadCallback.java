/*
 * When the profile request finishes, parses its result into a new UserInfo, stores it on the
 * fragment and re-renders the views. It keeps the request because onChanged receives no data, so
 * the JSON has to be read through getResult.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.UserInfo;

final class ProfileLoadCallback implements ChangeListener {

	final UserHomeOtherFragment fragment;
	private final ParamsLoader request;

	ProfileLoadCallback(UserHomeOtherFragment fragment, ParamsLoader request) {
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public final void onChanged() {
		fragment.userInfo = UserInfo.fromJson(request.getResult());
		fragment.updateViews();
	}
}
