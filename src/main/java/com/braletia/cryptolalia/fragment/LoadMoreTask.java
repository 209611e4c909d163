/*
 * Runnable that onRefresh posts with a 500 ms delay. It attaches a LoadMoreCallback and refreshes
 * the expert list, and does nothing when the list is null.
 */
package com.braletia.cryptolalia.fragment;

// onRefresh
final class LoadMoreTask implements Runnable {
    final ExpertListFragment owner;

    LoadMoreTask(ExpertListFragment expertListFragment) {
        this.owner = expertListFragment;
    }

    @Override public final void run() {
        if (owner.expertList != null) {
            owner.expertList.addCallback(new LoadMoreCallback(this));
            owner.expertList.refresh();
        }
    }
}
