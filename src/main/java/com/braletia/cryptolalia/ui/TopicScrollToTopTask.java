/*
 * Runnable that scrolls the topic list view back to its first row.
 */
package com.braletia.cryptolalia.ui;

final class TopicScrollToTopTask implements Runnable{
	final TopicActivity activity;
	TopicScrollToTopTask(TopicActivity act) {
		activity = act;
	}
	public final void run() {
		activity.topicListView.setSelection(0);
	}
}
