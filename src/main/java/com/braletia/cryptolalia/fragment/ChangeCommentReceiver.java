/*
 * Listens for broadcasts. For the comment-change action it copies the boolean "update" extra into
 * the owning ArticleCommentFragment, and when that is true it resets the fragment's paging and
 * reloads its comments.
 */
package com.braletia.cryptolalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braletia.cryptolalia.model.Pagination;

final class ChangeCommentReceiver
        extends BroadcastReceiver
{
    private final ArticleCommentFragment owner;

    ChangeCommentReceiver(ArticleCommentFragment fragment)
    {
        owner = fragment;
    }

    public final void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("ACTION_CHANGE_MY_COMMENT")) {
            owner.showHeaderLoading = intent.getBooleanExtra("update", false);
            // The reload is skipped while a request is already running. showHeaderLoading is
            // overwritten whether or not the reload happens.
            if (owner.showHeaderLoading && !owner.requesting) {
                // Paging is replaced and loaded cleared before loadComments(false) runs, so that
                // call sees the reset state.
                owner.paging = new Pagination();
                owner.loaded = false;
                owner.loadComments(false);
            }
        }
    }
}
