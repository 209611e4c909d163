/*
 * Handles a tap on the report entry of the contact options dialog by opening a confirmation alert
 * on the contacts activity. Yes hands the message and options dialog to ReportConfirmListener,
 * which sends the report; Cancel goes to ReportCancelListener.
 */
package com.braletia.cryptolalia.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.model.RecentMessage;

final class ReportClickListener implements View.OnClickListener {

    private final RecentMessage message;
    private final Dialog dialog;
    final MessageOptionsListener optionsListener;

    ReportClickListener(MessageOptionsListener optionsListener, RecentMessage message, Dialog dialog) {
        this.optionsListener = optionsListener;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.optionsListener.adapter.contactsActivity);
        // Not cancelable, so only Yes or Cancel can close the alert.
        builder.setMessage("你确定要举报此用户？").setCancelable(false);
        builder.setPositiveButton(R.string.btn_yes, new ReportConfirmListener(this, this.message, this.dialog));
        builder.setNegativeButton(R.string.btn_cancle, new ReportCancelListener(this));
        builder.create().show();
    }
}
