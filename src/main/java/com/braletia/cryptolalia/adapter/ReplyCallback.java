/*
 * Result handler for the action chooser that openReply opens. On success it shows a confirmation
 * dialog whose message and positive action depend on whether the comment belongs to the current
 * user.
 */
package com.braletia.cryptolalia.adapter;

import android.app.AlertDialog;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.res.CommentItemRes;

final class ReplyCallback implements LoadStateListener {
    final CommentAdapter owner;

    private final CommentItemRes comment;

    ReplyCallback(CommentAdapter owner, CommentItemRes comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onLoadResult(boolean success) {
        if (success) {
	        // Same owner test as openReply: the user's own comment means delete, anyone else's
	        // means report.
	        boolean isDelete = CLApp.getCurrentUserId() == comment.userId;

            /**
             *  点击后先提示是否真的删除或者举报当前评论，点击确定按钮后执行相应操作
             */
	        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
            builder.setMessage(isDelete ? R.string.msg_del_reply_for_points : R.string.msg_report) //
            .setCancelable(false);

            // The positive button carries the isDelete choice and the comment, so
            // ConfirmDialogListener knows which request to send.
            builder.setPositiveButton(R.string.btn_ok, new ConfirmDialogListener(owner, isDelete, comment));

            builder.setNegativeButton(R.string.btn_cancle, new CancelDialogListener(owner));

            // The builder sets cancelable false, but the created dialog then sets it true. The
            // later call wins, so the back key can dismiss the dialog.
            AlertDialog enableGpsDialog = builder.create();
            enableGpsDialog.setCancelable(true);
            enableGpsDialog.show();
        }
    }

    @Override
    public void onLoadFinished() {
	
    }
}
