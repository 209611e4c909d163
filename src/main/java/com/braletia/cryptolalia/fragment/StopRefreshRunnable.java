package com.braletia.cryptolalia.fragment;

/**
 * Ends the pull animation; onRefresh posts it with a 500 ms delay.
 */
final class StopRefreshRunnable implements Runnable {

    final CollectionFragment fragment;

    StopRefreshRunnable(CollectionFragment collectionFragment) {
        this.fragment = collectionFragment;
    }

    @Override
    public final void run() {
        fragment.pullRefreshView.refreshFinished();
    }
}
