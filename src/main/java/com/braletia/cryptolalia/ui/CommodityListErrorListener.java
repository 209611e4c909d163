package com.braletia.cryptolalia.ui;

import com.a.a.aa;
import com.a.a.u;
import com.braletia.cryptolalia.util.ToastUtil;

final class CommodityListErrorListener implements u {
    final CommodityListActivity activity;

    CommodityListErrorListener(final CommodityListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(final aa error) {
        // The failure path passes false to onCategoryListLoaded, where the change listener passes true, and
        // then shows the error as a toast.
        CommodityListActivity.onCategoryListLoaded(this.activity, false);
        ToastUtil.getInstance(this.activity.hostActivity).showError(error);
    }
}
