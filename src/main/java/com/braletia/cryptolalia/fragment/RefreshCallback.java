/*
 * Adapter callback set by CollectionFragment. Each result settles the loading hint, empty view,
 * footer and pull animation from the current list, ignoring the flag; onLoadFinished does nothing.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.data.model.LoadStateListener;

final class RefreshCallback implements LoadStateListener {

    final CollectionFragment fragment;

    RefreshCallback(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadFinished() {
    }

    @Override
    public final void onLoadResult(boolean flag) {
        if (fragment.loadingHint.getVisibility() == View.VISIBLE) {
            fragment.loadingHint.setVisibility(View.GONE);
        }
        if (fragment.collections == null || fragment.collections.size() == 0) {
            fragment.emptyText.setText("你还没有任何收藏");
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
        if (fragment.paging.reachedEnd) {
            fragment.listView.removeFooterView(fragment.footerLoading);
        }
        fragment.pullRefreshView.refreshFinished();
    }
}
