/*
 * Handles a tap on the delete entry of the contact options dialog by opening a confirmation alert
 * on the contacts activity. Yes hands the manager, message and options dialog to
 * DeleteConfirmListener, which deletes the conversation; Cancel goes to DeleteCancelListener.
 */
package com.braletia.cryptolalia.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.MessageManager;
import com.braletia.cryptolalia.model.RecentMessage;

final class DeleteClickListener implements View.OnClickListener {

    private final RecentMessage message;
    final MessageOptionsListener optionsListener;
    private final MessageManager manager;
    private final Dialog dialog;

    DeleteClickListener(MessageOptionsListener optionsListener, MessageManager manager, RecentMessage message, Dialog dialog) {
        this.optionsListener = optionsListener;
        this.manager = manager;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.optionsListener.adapter.contactsActivity);
        // Not cancelable, so only the Yes or Cancel button can close the alert.
        builder.setMessage("你确定要删除此会话？").setCancelable(false);
        builder.setPositiveButton(R.string.btn_yes, new DeleteConfirmListener(this, this.manager, this.message, dialog));
        builder.setNegativeButton(R.string.btn_cancle, new DeleteCancelListener(this));
        builder.create().show();
    }
}
