/*
 * Handles new topic list data by tracking the first page content as cachedTitle, switching detail
 * loading when that content changed during a load, and refreshing the title and header text.
 */
package com.braletia.cryptolalia.ui;

import android.text.TextUtils;

import com.braletia.cryptolalia.data.model.ChangeListener;

final class TopicDataListener implements ChangeListener{
	final TopicActivity activity;
	TopicDataListener(TopicActivity act) {
		activity = act;
	}
	@Override
	public final void onChanged() {

		// While loading, compare the new title with the cached one
		if (activity.loading) {
			// Unchanged content ends detail loading; changed content keeps it on and becomes the
			// new cached value.
			if (activity.topicList.firstPageContent.equals(activity.cachedTitle)) {
				TopicActivity.setDetailLoading(activity, false);
			} else {
				TopicActivity.setDetailLoading(activity, true);
				activity.cachedTitle = activity.topicList.firstPageContent;
			}
		} else {
			activity.cachedTitle = activity.topicList.firstPageContent;
		}

		// Refresh title if needed
		TopicActivity.refreshTitle(activity);

		activity.onLoadFinished();

		// With more than one item, the forum plate's name is shown if it has one; otherwise a
		// fixed list label is used.
		if (activity.topicList.getItemCount() > 1) {
			if (activity.forumPlate != null && !TextUtils.isEmpty(activity.forumPlate.name)) {
				activity.titleView.setText(activity.forumPlate.name);
			}
		} else {
			activity.titleView.setText("事儿列表");
		}		
	}
}
