package com.braletia.cryptolalia.ui;

import android.view.View;

final class CommodityListRetryClick implements View.OnClickListener {
    final CommodityListActivity activity;

    CommodityListRetryClick(final CommodityListActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(final View v) {
        // Same action as CommodityListReloadClick: both call access$400.
        CommodityListActivity.access$400(this.activity);
    }
}
