/*
 * Sends a report about the contact after the user confirms, through SocialManager with a
 * ReportCallback for progress, then closes the options dialog.
 */
package com.braletia.cryptolalia.adapter;

import android.app.Dialog;
import android.content.DialogInterface;

import com.braletia.cryptolalia.chat.SocialManager;
import com.braletia.cryptolalia.model.RecentMessage;
import com.braletia.cryptolalia.model.UserInfo;

final class ReportConfirmListener implements DialogInterface.OnClickListener {

    final ReportClickListener reportListener;
    private final RecentMessage message;
    private final Dialog dialog;

    ReportConfirmListener(ReportClickListener reportListener, RecentMessage message, Dialog dialog) {
        this.reportListener = reportListener;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        UserInfo userInfo = new UserInfo();
        // The conversation key from getType goes into resourceId here, whereas the profile
        // listeners put it into userId.
        userInfo.resourceId = this.message.getType();
        SocialManager.getInstance(this.reportListener.optionsListener.adapter.activity).reportResource(userInfo, false, new ReportCallback(this));
        // Dismissed right after the request starts, without waiting for its result.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
