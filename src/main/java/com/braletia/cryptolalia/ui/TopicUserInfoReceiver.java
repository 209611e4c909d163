/*
 * Broadcast receiver that refreshes the topic list when a user-info change action arrives.
 */
package com.braletia.cryptolalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TopicUserInfoReceiver extends BroadcastReceiver{
	final TopicActivity activity;
	TopicUserInfoReceiver(TopicActivity act) {
		super();
		activity = act;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Other actions are ignored, and the refresh is skipped while topicList is still null.
		if (intent.getAction().equals("ACTION_USER_INFO_CHANGE")) {
			if (activity.topicList != null) {
				activity.topicList.refresh();
			}
		}
	}
}
