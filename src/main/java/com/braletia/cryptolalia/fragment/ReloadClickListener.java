/*
 * Restarts the WeiguanFragment tag-list load when tapped. It shows the loading indicator, hides
 * the empty view and calls refresh, and does nothing while tagList is null; the error handlers
 * attach it to the empty text.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final WeiguanFragment fragment;

    ReloadClickListener(WeiguanFragment weiguanFragment) {
        fragment = weiguanFragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.tagList != null) {
            if (fragment.loadingView != null) {
                fragment.loadingView.setVisibility(View.VISIBLE);
            }
            if (fragment.emptyView != null) {
                fragment.emptyView.setVisibility(View.GONE);
            }
            fragment.tagList.refresh();
        }
    }
}
