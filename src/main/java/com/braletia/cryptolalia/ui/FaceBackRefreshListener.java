/*
 * When the list reaches its bottom, asks FaceBackActivity to load more feedback through
 * loadFeedbacks.
 */
package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.view.BottomReachedListener;

final class FaceBackRefreshListener
        implements BottomReachedListener {
    final FaceBackActivity activity;

    FaceBackRefreshListener(FaceBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBottomReached() {
        activity.loadFeedbacks();
    }
}
