package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.model.ArticleComment;

final class CommentDeleteRunnable
    implements Runnable
{
    final ArticleCommentClickListener owner;
    private final ArticleComment comment;

    CommentDeleteRunnable(ArticleCommentClickListener articlecommentclicklistener, ArticleComment articlecomment)
    {
        owner = articlecommentclicklistener;
        comment = articlecomment;
    }

    /**
     * Passes the captured comment, with the click listener's owner, to
     * CommentListAdapter.deleteComment.
     */
    public final void run()
    {
        CommentListAdapter.deleteComment(owner.owner, comment);
    }
}
