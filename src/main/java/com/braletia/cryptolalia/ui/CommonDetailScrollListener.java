/*
 * Forwards every scroll-state change of CommonDetailActivity's list to its comment adapter;
 * per-frame scroll positions are ignored.
 */
package com.braletia.cryptolalia.ui;

import android.widget.AbsListView;

final class CommonDetailScrollListener implements AbsListView.OnScrollListener {
    final CommonDetailActivity activity;

    CommonDetailScrollListener(CommonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int arg1) {
        // The adapter field may still be null; the call is skipped in that case.
        if (activity.commentAdapter != null) {
            activity.commentAdapter.onListScrolled();
        }
    }
}
