/*
 * Negative-button handler for the delete or report confirmation dialog that ReplyCallback builds;
 * it only cancels the dialog.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final CommentAdapter owner;

    CancelDialogListener(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
