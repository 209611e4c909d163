/*
 * Listener for a comment delete started by ConfirmDialogListener. onLoadFinished shows the
 * activity's loading indicator. onLoadResult hides it and, on success, refreshes the shared
 * paginated list.
 */
package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.data.model.LoadStateListener;

final class CommentCallback implements LoadStateListener {
    final CommentAdapter owner;

    CommentCallback(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadResult(boolean success) {
        owner.activity2.hideLoading();
        if (success) {
            owner.paginatedList.refresh();
        }
    }

    @Override
    public void onLoadFinished() {

        owner.activity2.showLoading();
    }
}
