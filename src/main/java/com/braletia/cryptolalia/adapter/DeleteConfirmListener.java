/*
 * Deletes a conversation after the user confirms, then closes the options dialog that opened the
 * confirmation.
 */
package com.braletia.cryptolalia.adapter;

import android.app.Dialog;
import android.content.DialogInterface;

import com.braletia.cryptolalia.chat.MessageManager;
import com.braletia.cryptolalia.model.RecentMessage;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final MessageManager manager;
    final DeleteClickListener deleteListener;
    private final RecentMessage message;
    private final Dialog dialog;

    DeleteConfirmListener(DeleteClickListener deleteListener, MessageManager manager, RecentMessage message, Dialog dialog) {
        this.deleteListener = deleteListener;
        this.manager = manager;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        // Only the conversation key from getType is passed and no callback is given, so this
        // listener shows no progress and does not learn the outcome.
        manager.deleteConversation(this.message.getType());
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
