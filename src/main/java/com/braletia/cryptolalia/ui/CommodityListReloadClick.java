package com.braletia.cryptolalia.ui;

import android.view.View;

final class CommodityListReloadClick implements View.OnClickListener {
    final CommodityListActivity activity;

    CommodityListReloadClick(final CommodityListActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(final View v) {
        // Same action as CommodityListRetryClick: both call access$400.
        CommodityListActivity.access$400(this.activity);
    }
}
