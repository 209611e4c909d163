/*
 * Runs when the WeiguanFragment tag list reports a change. It copies every loaded tag into a list,
 * has setupTabs build one tab per tag, and then shows the current tab. A null list shows the retry
 * message instead.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.res.FindTagItemRes;

import java.util.ArrayList;

final class TagLoadListener implements ChangeListener {
    final WeiguanFragment fragment;

    TagLoadListener(WeiguanFragment weiguanFragment) {
        fragment = weiguanFragment;
    }

    /**
     * Uses the same message and retry wiring as TagLoadErrorListener, and is skipped if either
     * empty view is missing.
     */
    private void showError() {
        if ((fragment.emptyView != null) && (fragment.emptyText != null)) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyText.setText("获取标题失败，请重试");
            fragment.emptyView.setOnClickListener(new RetryClickListener(fragment));
            fragment.emptyText.setOnClickListener(new ReloadClickListener(fragment));
        }
    }

    @Override
    public final void onChanged() {
        ResourcePaginatedList paginatedList = fragment.tagList;
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        if (paginatedList != null) {
            if (fragment.emptyView != null) {
                fragment.emptyView.setVisibility(View.GONE);
            }
            ArrayList tagItems = new ArrayList();
            for (int i = 0; i < paginatedList.getItemCount(); i++) {
                tagItems.add((FindTagItemRes) paginatedList.getItem(i));
            }
            fragment.setupTabs(tagItems);
            if (fragment.tabAdapter != null) {
                // setupTabs has just replaced the adapter, so the new current tab gets its onShow
                // here; WeiguanFragment.onShow ran before these tabs existed.
                BaseFragment currentFragment = fragment.tabAdapter.getCurrentFragment();
                if (currentFragment != null) {
                    currentFragment.onShow();
                }
            }
        } else {
            showError();
        }
        // loaded stays false for an empty tag list, so the next WeiguanFragment.onShow starts a
        // fresh load.
        if (paginatedList != null && paginatedList.getItemCount() > 0) {
            fragment.loaded = true;
        }
    }
}
