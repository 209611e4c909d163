/*
 * Runnable that jumps the activity's commentListView back to its first item by selecting position
 * 0.
 */
package com.braletia.cryptolalia.ui;

final class ScrollToTopTask implements Runnable {
    final CommonDetailActivity activity;

    ScrollToTopTask(final CommonDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        this.activity.commentListView.setSelection(0);
    }
}
