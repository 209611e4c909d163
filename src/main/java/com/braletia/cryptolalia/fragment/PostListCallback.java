/*
 * Drives ArticleCommentFragment's header spinner: onLoadFinished shows it, and onLoadResult hides
 * it and rebuilds the list with refreshList(null) whether or not the load succeeded.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.data.model.LoadStateListener;

final class PostListCallback implements LoadStateListener {
	
	final ArticleCommentFragment fragment;
	
	PostListCallback(final ArticleCommentFragment fragment0) {
		fragment = fragment0;
	}
	
    @Override
    public final void onLoadFinished() {
        fragment.headerLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadResult(boolean success) {
        fragment.headerLoading.setVisibility(View.GONE);
        fragment.refreshList(null);
    }
}
