/*
 * Dialog button handler that, on click, posts a CommentDeleteRunnable holding this listener and
 * the stored comment to the handler from CLApp's getMainHandler, so the work runs as a separate
 * queued message instead of inside onClick.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.model.ArticleComment;

final class ArticleCommentClickListener implements DialogInterface.OnClickListener {
    final CommentListAdapter owner;
    private final ArticleComment comment;

    ArticleCommentClickListener(CommentListAdapter owner, ArticleComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CLApp.getInstance().getMainHandler().post(new CommentDeleteRunnable(this, comment));
    }
}
