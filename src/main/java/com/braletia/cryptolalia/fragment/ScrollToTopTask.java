/*
 * Runnable that the expert listeners post when the list changed; it selects row 0 so the list
 * shows its top.
 */
package com.braletia.cryptolalia.fragment;

final class ScrollToTopTask implements Runnable {

    final ExpertListFragment owner;

    ScrollToTopTask(ExpertListFragment expertListFragment) {
        this.owner = expertListFragment;
    }

    @Override public final void run() {
        owner.listView.setSelection(0);
    }
}
