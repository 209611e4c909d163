/*
 * Load-state listener for CommonDetailActivity. It shows the loading indicator when onLoadFinished
 * fires and hides it on a result, but only while loadingMore is false.
 */
package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.data.model.LoadStateListener;

final class CommonDetailCallback implements LoadStateListener {
    final CommonDetailActivity activity;

    CommonDetailCallback(final CommonDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onLoadFinished() {
        // While loadingMore is true, both callbacks leave the indicator as it is.
        if (!this.activity.loadingMore) {
            this.activity.showLoading();
        }
    }

    @Override
    public final void onLoadResult(final boolean success) {
        if (!this.activity.loadingMore) {
            this.activity.hideLoading();
        }
    }
}
