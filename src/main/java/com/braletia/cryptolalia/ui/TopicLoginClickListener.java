/*
 * Click handler that starts topic publishing for the activity's current forum plate, ignoring
 * clicks that ClickGuard reports as too fast.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.util.ClickGuard;

final class TopicLoginClickListener implements android.view.View.OnClickListener {
	final TopicActivity activity;
	TopicLoginClickListener(TopicActivity act) {
		activity = act;
	}
	@Override
	public final void onClick(View v) {
		if (!ClickGuard.isFastClick()) {
			activity.publishTopic(activity.forumPlate);
		}
	}
}
