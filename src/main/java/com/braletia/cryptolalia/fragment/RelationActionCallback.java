/*
 * Load-state listener that UserRelationFragment.shieldUser passes along with the shield request.
 * onLoadFinished shows the header spinner. onLoadResult hides it and, on success, sets refreshing
 * and calls loadPage(false), so the relation list is fetched again from page 1.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.data.model.LoadStateListener;

final class RelationActionCallback implements LoadStateListener {

    final UserRelationFragment fragment;

    RelationActionCallback(UserRelationFragment userRelationFragment) {
        this.fragment = userRelationFragment;
    }

    @Override public final void onLoadFinished() {
        if (this.fragment.loadingHeader != null) {
            this.fragment.loadingHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override public final void onLoadResult(boolean success) {
        if (this.fragment.loadingHeader != null) {
            this.fragment.loadingHeader.setVisibility(View.GONE);
        }
        if (success) {
            this.fragment.refreshing = true;
            this.fragment.loadPage(false);
        }
    }
}
