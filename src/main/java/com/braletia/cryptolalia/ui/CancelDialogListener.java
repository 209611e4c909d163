/*
 * Dialog button handler that cancels the dialog it was clicked in.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final CommentPublishActivity activity;

    CancelDialogListener(final CommentPublishActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * whichButton is not read, so every button bound to this listener cancels the dialog.
     */
    public final void onClick(final DialogInterface dialog, final int whichButton) {
        dialog.cancel();
    }
}
