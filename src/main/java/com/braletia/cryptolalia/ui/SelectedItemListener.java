package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.data.model.ChangeListener;

final class SelectedItemListener implements ChangeListener {
	final MyVerifiedActivity activity;

	SelectedItemListener(final MyVerifiedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged() {
		// During a refresh, showRefreshResult gets false if the list's firstPageContent still equals
		// pendingQuery, and true otherwise.
		if (this.activity.refreshing) {
			// equals is called on firstPageContent, so it must not be null here.
			if (this.activity.auditList.firstPageContent.equals(this.activity.pendingQuery)) {
				MyVerifiedActivity.showRefreshResult(this.activity, false);
			} else {
				MyVerifiedActivity.showRefreshResult(this.activity, true);
				this.activity.pendingQuery = this.activity.auditList.firstPageContent;
			}
		} else {
			// Outside a refresh, pendingQuery just follows the latest request. onRefreshStarted
			// runs on every path.
			this.activity.pendingQuery = this.activity.auditList.firstPageContent;
		}
		this.activity.onRefreshStarted();
	}
}
