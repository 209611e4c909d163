/*
 * Marks the activity as loading, then asks the topic list to refresh.
 */
package com.braletia.cryptolalia.ui;

final class TopicRefreshTask implements Runnable{
	final TopicActivity activity;
	TopicRefreshTask(TopicActivity act) {
		activity = act;
	}
	@Override
	public final void run() {
		TopicActivity.setLoading(activity, true);
		activity.topicList.refresh();
	}
}
