package com.braletia.cryptolalia.ui;

final class RefreshTask implements Runnable {
    final CommonDetailActivity activity;

    RefreshTask(final CommonDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        // markLoadingMore runs with true before commentList.refresh(), in that order.
        CommonDetailActivity.markLoadingMore(this.activity, true);
        this.activity.commentList.refresh();
    }
}
