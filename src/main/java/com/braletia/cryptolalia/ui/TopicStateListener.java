/*
 * Toggles loading like TopicRefreshStateListener, showing it on onLoadFinished and hiding it on a
 * result, but does nothing while the activity's needsRefresh flag is set.
 */
package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.data.model.LoadStateListener;

final class TopicStateListener implements LoadStateListener{
	final TopicActivity activity;
	TopicStateListener(TopicActivity act) {
		activity = act;
	}
	@Override
	public final void onLoadFinished() {
		if (!activity.needsRefresh) {
			activity.showLoading();
		}

	}
	@Override
	public final void onLoadResult(boolean success) {
		if (!activity.needsRefresh) {
			activity.hideLoading();
		}
	}
}
