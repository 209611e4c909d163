/*
 * Runnable that the relation listeners post with a 500 ms delay to end the pull-to-refresh
 * animation on the fragment's refresh view.
 */
package com.braletia.cryptolalia.fragment;

final class RelationStopRefreshTask implements Runnable {

    final UserRelationFragment owner;

    RelationStopRefreshTask(UserRelationFragment userRelationFragment) {
        this.owner = userRelationFragment;
    }

    @Override public final void run() {
        this.owner.refreshView.refreshFinished();
    }
}
