/*
 * Forwards selection-change callbacks to PublishActivity, collapsing the face panel when the first
 * value is below the second: (100, 300) passes true, while (300, 100) or equal values pass false.
 */
package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.view.OnSelectionChangedListener;

final class PublishLayoutSizeListener implements OnSelectionChangedListener {
	final PublishActivity activity;

	PublishLayoutSizeListener(final PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelectionChanged(final int n, final int n2) {
		this.activity.collapseFacePanel( n < n2);
	}
}
