package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.view.OnSelectionChangedListener;

final class PublishScrollListener implements OnSelectionChangedListener {
	final PublishActivity activity;

	PublishScrollListener(final PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelectionChanged(final int n, final int n2) {
		// Passes whether n is below n2. Equal values give false.
		PublishActivity.access$300(this.activity, n < n2);
	}
}
