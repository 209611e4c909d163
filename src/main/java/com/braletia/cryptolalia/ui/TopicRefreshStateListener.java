/*
 * Load-state callback for refreshes: showLoading runs on onLoadFinished, and hideLoading runs when
 * any result arrives, whatever its success value.
 */
package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.data.model.LoadStateListener;

final class TopicRefreshStateListener implements LoadStateListener{
	final TopicActivity activity;
	TopicRefreshStateListener(TopicActivity act) {
		activity = act;
	}
	@Override
	public final void onLoadFinished() {
		activity.showLoading();
	}
	@Override
	public final void onLoadResult(boolean success) {
		activity.hideLoading();
	}
}
