/*
 * Runs after a comment delete succeeds: it works out which page held the comment, removes the
 * comment from the adapter's items, and passes that page to the listener.
 */
package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.model.ArticleComment;

final class CommentDeleteSuccessListener
    implements ChangeListener
{
    final CommentListAdapter owner;
    private final ArticleComment comment;

    CommentDeleteSuccessListener(CommentListAdapter commentlistadapter, ArticleComment articlecomment)
    {
        owner = commentlistadapter;
        comment = articlecomment;
    }

    public final void onChanged()
    {
        // 1-based page (20 comments per page) that held the removed comment
        int i = owner.items.indexOf(comment) + 1;
        // Ceiling division by 20, e.g. position 1 gives page 1, 20 gives 20/20 = 1, and 21 gives
        // 21/20 + 1 = 2. A comment missing from items gives i = 0, which yields page 0.
        int j;
        if(i % 20 == 0)
            j = i / 20;
        else
            j = i / 20 + 1;
        // The page has to be computed before this removal, because indexOf finds nothing
        // afterwards.
        owner.items.remove(comment);
        if(owner.listener != null)
            owner.listener.onDeleteResult(j);
    }
}
