/*
 * A click listener that ignores the clicked view and makes the CommodityListActivity it was built
 * with retry loading.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

final class EmptyTextRetryListener implements View.OnClickListener {
    final CommodityListActivity activity;

    EmptyTextRetryListener(final CommodityListActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(final View v) {
        // Same action as EmptyViewRetryListener: both call retryLoad.
        CommodityListActivity.retryLoad(this.activity);
    }
}
