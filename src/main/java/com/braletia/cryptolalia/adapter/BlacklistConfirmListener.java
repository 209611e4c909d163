/*
 * Runs the blacklist change once the user confirms. It asks MessageManager to change the blacklist
 * state for the conversation, passing the current cached relation and a BlacklistCallback that
 * shows progress and flips that relation on success, then closes the options dialog.
 */
package com.braletia.cryptolalia.adapter;

import android.app.Dialog;
import android.content.DialogInterface;

import com.braletia.cryptolalia.chat.MessageManager;
import com.braletia.cryptolalia.model.RecentMessage;

final class BlacklistConfirmListener implements DialogInterface.OnClickListener {

    private final RecentMessage message;
    private final Dialog dialog;
    private final MessageManager manager;
    final BlacklistClickListener blacklistListener;

    BlacklistConfirmListener(BlacklistClickListener blacklistListener, MessageManager manager, RecentMessage message, Dialog dialog) {
        this.blacklistListener = blacklistListener;
        this.manager = manager;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        this.manager.setBlacklisted(this.message.contact, this.message.getType(), new BlacklistCallback(this, this.message));
        // The null and isShowing checks keep dismiss from acting on an options dialog that is
        // absent or already closed.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
