/*
 * Positive-button handler for the confirmation dialog. With isDelete set it deletes the comment by
 * id; otherwise it reports the comment. Either request reports progress back to the adapter's
 * activity through a callback.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

import com.braletia.cryptolalia.chat.ForumPlateRepository;
import com.braletia.cryptolalia.chat.SocialManager;
import com.braletia.cryptolalia.res.CommentItemRes;

final class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {
    final CommentAdapter owner;

    private final boolean isDelete;
    private final CommentItemRes comment;

    ConfirmDialogListener(CommentAdapter owner, boolean isDelete, CommentItemRes comment) {
        this.owner = owner;
        this.isDelete = isDelete;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (isDelete) {
            // useReplyHelper, set when headerTyp was 1, selects SocialManager.deleteComment;
            // otherwise the id goes to ForumPlateRepository.deletePost. Both pass 0 and a
            // CommentCallback, which refreshes the list on success.
            if (owner.useReplyHelper) {
		        SocialManager replyHelper = SocialManager.getInstance(owner.activity2);
                replyHelper.deleteComment(comment.id, 0, new CommentCallback(owner));
            } else {
		        ForumPlateRepository postPaginatedList = ForumPlateRepository.getInstance(owner.activity2);
		        postPaginatedList.deletePost(comment.id, 0, new CommentCallback(owner));
	        }
        } else {
            // Reports use a RefreshCallback, which only toggles the loading indicator and leaves
            // the list untouched.
            owner.replyHelper.reportResource(comment, owner.useReplyHelper, new RefreshCallback(owner));
        }
    }
}
