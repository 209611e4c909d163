/*
 * Posted by ArticleListFragment.onRefresh. If the list exists, it adds a self-removing
 * RefreshDoneCallback before calling refresh, so that callback sees the result.
 */
package com.braletia.cryptolalia.fragment;

final class RefreshTask implements Runnable {
    final ArticleListFragment outer;

    RefreshTask(ArticleListFragment articleListFragment) {
        this.outer = articleListFragment;
    }

    @Override
    public final void run() {
        if (this.outer.paginatedList != null) {
            this.outer.paginatedList.addCallback(new RefreshDoneCallback(this));
            this.outer.paginatedList.refresh();
        }
    }
}
