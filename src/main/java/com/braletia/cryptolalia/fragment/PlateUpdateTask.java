/*
 * Replaces an ArticleCommentFragment's comments with those parsed from a JSON string and notifies
 * its adapter.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.model.ArticleCommentPage;

final class PlateUpdateTask implements Runnable {
    final ArticleCommentFragment fragment;
    private final String json;

    PlateUpdateTask(ArticleCommentFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public final void run() {
        ArticleCommentPage newPage = ArticleCommentPage.fromJson(json);
        // A null page, or one with no comments, leaves the current comments untouched, so this
        // task never empties the list.
        if (newPage != null && newPage.comments != null && newPage.comments.size() != 0) {
            fragment.comments.clear();
            fragment.comments.addAll(newPage.comments);
            fragment.commentAdapter.notifyDataSetChanged();
        }
    }
}
