/*
 * Handles a successful load of ArticleListFragment's paginated list. It records firstPageContent
 * as currentKey, closes the loading hint and pull refresh, and marks the fragment loaded. It then
 * swaps between the list and the empty panel by item count and clears requesting.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.model.ChangeListener;

final class ListLoadCallback2 implements ChangeListener {
    final ArticleListFragment outer;

    ListLoadCallback2(ArticleListFragment articleListFragment) {
        this.outer = articleListFragment;
    }

    @Override
    public final void onChanged() {
        this.outer.currentKey = this.outer.paginatedList.firstPageContent;
        if (this.outer.loadingHint != null) {
            this.outer.loadingHint.setVisibility(View.GONE);
        }
        this.outer.refreshView.refreshFinished();
        this.outer.loaded = true;
        if (this.outer.paginatedList == null || this.outer.paginatedList.getItemCount() == 0) {
            this.outer.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.outer.emptyView.setVisibility(View.GONE);
        }
        this.outer.requesting = false;
        // consumeListChanged decides whether to scroll, and the scroll is posted so it runs after
        // this callback returns.
        if (this.outer.paginatedList.consumeListChanged()) {
            CLApp.getInstance().getMainHandler().post(new ScrollToTopTask3(this.outer));
        }
    }
}
