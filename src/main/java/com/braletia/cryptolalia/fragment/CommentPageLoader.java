package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.data.model.OffsetChangeListener;

/**
 * Hears the end of a delete in the article's comment list: on success the list shows the comment
 * gone, on failure only the header spinner stops.
 */
final class CommentPageLoader implements OffsetChangeListener {
    final ArticleCommentFragment detail;

    CommentPageLoader(ArticleCommentFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onDeleteResult(int page) {
        if (page > 0) {
            new DeleteSuccessListener(this).onChanged();
        } else {
            detail.headerLoading.setVisibility(View.GONE);
        }
    }
}
