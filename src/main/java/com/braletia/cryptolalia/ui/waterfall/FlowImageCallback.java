/*
 * Resets a FlowView's loading flag when a load finishes with a null result, so a later
 * prefetchImage or requestImage can try again.
 */
package com.braletia.cryptolalia.ui.waterfall;

import com.braletia.cryptolalia.data.model.ResultListener;

final class FlowImageCallback implements ResultListener {
	
	final FlowView flowView;
	
	FlowImageCallback(FlowView view) {
		flowView = view;
	}

	@Override
	public final void onLoadStart() {
	}

	@Override
	public final void onLoadSuccess(Object obj) {
		if (obj == null) {
			flowView.loading = false;
		}
	}
}
