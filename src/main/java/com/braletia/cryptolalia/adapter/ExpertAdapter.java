/*
 * Adapter for the expert list. ExpertClickListener passes the tapped item to openExpertProfile,
 * which copies its profile fields into a new UserInfo and opens that user's home screen.
 */
package com.braletia.cryptolalia.adapter;

import android.app.Activity;
import android.view.View;

import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.res.ExpertItemRes;
import com.braletia.cryptolalia.ui.UserHomeOtherActivity;

/**
 * 专家列表Adapter
 */
public final class ExpertAdapter extends ResourceListAdapter {
	
	public ExpertAdapter(Activity activity, ResourcePaginatedList expertListPaginatedList) {
        super(activity, expertListPaginatedList);
    }

	public void openExpertProfile(ExpertItemRes p) {
		// An id of 0 opens nothing.
		if (p.id != 0) {
            UserInfo userInfo = new UserInfo();
            userInfo.avatar = p.avatar;
            userInfo.badges = p.badges;
            userInfo.nickname = p.nickname;
            userInfo.userId = p.id;
            userInfo.level = p.level;
            userInfo.isAdmin = p.isAdmin;
			UserHomeOtherActivity.start(activity, userInfo);
		}
	}
	
	@Override
	public final View.OnClickListener[] getClickListeners() {
		return new View.OnClickListener[] {new ExpertClickListener(this)};
	}

	@Override
	public final void unregisterReceiver() {
		
	}
}
