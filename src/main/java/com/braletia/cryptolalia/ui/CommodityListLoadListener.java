/*
 * Change listener for the commodity category list. On every change it reports a load to the
 * activity, and it marks the data as loaded once the list has items.
 */
package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.data.model.ChangeListener;

final class CommodityListLoadListener implements ChangeListener {
    final CommodityListActivity activity;

    CommodityListLoadListener(final CommodityListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        // onCategoryListLoaded gets true on every change. markDataLoaded runs only when categoryList has
        // entries.
        CommodityListActivity.onCategoryListLoaded(this.activity, true);
        // With an item count of 0 the loaded flag stays untouched, so a later change that brings
        // items still sets it.
        if (this.activity.categoryList.getItemCount() > 0) {
            CommodityListActivity.markDataLoaded(this.activity, true);
        }
    }
}
