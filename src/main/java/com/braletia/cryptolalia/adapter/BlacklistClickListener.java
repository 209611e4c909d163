/*
 * Handles a tap on the blacklist entry of the contact options dialog by opening a confirmation
 * alert on the contacts activity. Yes hands the manager, message and options dialog to
 * BlacklistConfirmListener, which makes the request; Cancel goes to BlacklistCancelListener.
 */
package com.braletia.cryptolalia.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.MessageManager;
import com.braletia.cryptolalia.model.RecentMessage;

final class BlacklistClickListener implements View.OnClickListener {

    final MessageOptionsListener optionsListener;
    private final RecentMessage message;
    private final Dialog dialog;
    private final MessageManager manager;

    BlacklistClickListener(MessageOptionsListener optionsListener, MessageManager manager, RecentMessage message, Dialog dialog) {
        this.optionsListener = optionsListener;
        this.manager = manager;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.optionsListener.adapter.contactsActivity);
        // Not cancelable, so the back key and outside taps don't close the alert and the user must
        // pick one of the two buttons.
        alertDialog.setMessage("你确定要将此用户加入到黑名单？").setCancelable(false);
        alertDialog.setPositiveButton(R.string.btn_yes, new BlacklistConfirmListener(this, this.manager, this.message, this.dialog));
        alertDialog.setNegativeButton(R.string.btn_cancle, new BlacklistCancelListener(this));
        alertDialog.create().show();
    }
}
