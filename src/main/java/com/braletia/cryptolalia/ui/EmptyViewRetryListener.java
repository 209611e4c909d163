/*
 * Makes the CommodityListActivity given at construction retry its load whenever the view it is
 * attached to is clicked.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

final class EmptyViewRetryListener implements View.OnClickListener {
    final CommodityListActivity activity;

    EmptyViewRetryListener(final CommodityListActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(final View v) {
        // Same action as EmptyTextRetryListener: both call retryLoad.
        CommodityListActivity.retryLoad(this.activity);
    }
}
