/*
 * Listener for a report request. onLoadFinished shows the activity's loading indicator and
 * onLoadResult hides it whatever the outcome; the list is not refreshed.
 */
package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.data.model.LoadStateListener;

final class RefreshCallback implements LoadStateListener {
    final CommentAdapter owner;

    RefreshCallback(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadResult(boolean success) {
        owner.activity2.hideLoading();
    }

    @Override
    public void onLoadFinished() {
	
        owner.activity2.showLoading();
    }
}
