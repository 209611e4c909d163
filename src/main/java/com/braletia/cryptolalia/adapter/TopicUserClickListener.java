/*
 * Opens the home page of a tapped topic row's author, read from the view's tag.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;

import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.res.TopicItemRes;
import com.braletia.cryptolalia.ui.UserHomeOtherActivity;

final class TopicUserClickListener implements View.OnClickListener {
	final TopicListAdapter adapter;

	TopicUserClickListener(TopicListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		TopicItemRes topicItem = (TopicItemRes)view.getTag();
		// Views without a tag, and rows with user id 0, are ignored.
		if(topicItem != null && topicItem.userId != 0) {
			// The author's avatar, badges, nickname, id, level and admin flag are copied into a
			// new UserInfo for UserHomeOtherActivity.start.
			UserInfo user = new UserInfo();
			user.avatar = topicItem.avatar;
			user.badges = topicItem.badges;
			user.nickname = topicItem.nickname;
			user.userId = topicItem.userId;
			user.level = topicItem.level;
			user.isAdmin = topicItem.isAdmin;
			UserHomeOtherActivity.start(this.adapter.activity, user);
		}

	}
}
