/*
 * Load-state listener held by a ReportClickListener. It shows the owner activity's loading
 * indicator when onLoadFinished fires and hides it on any result, successful or not.
 */
package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.data.model.LoadStateListener;

final class LikeToggleCallback implements LoadStateListener {
    final ReportClickListener owner;

    LikeToggleCallback(final ReportClickListener likeToggleClickListener) {
        super();
        this.owner = likeToggleClickListener;
    }

    @Override
    public final void onLoadFinished() {
        this.owner.activity.showLoading();
    }

    @Override
    public final void onLoadResult(final boolean success) {
        this.owner.activity.hideLoading();
    }
}
