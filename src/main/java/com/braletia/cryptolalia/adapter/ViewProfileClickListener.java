/*
 * Opens another user's home screen from the options dialog, using the message's getType value as
 * the user id, then closes the dialog.
 */
package com.braletia.cryptolalia.adapter;

import android.app.Dialog;
import android.view.View;

import com.braletia.cryptolalia.model.RecentMessage;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.ui.UserHomeOtherActivity;

final class ViewProfileClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final MessageOptionsListener optionsListener;
    private final RecentMessage message;

    ViewProfileClickListener(MessageOptionsListener optionsListener, RecentMessage message, Dialog dialog) {
        this.optionsListener = optionsListener;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        UserInfo userInfo = new UserInfo();
        userInfo.userId = this.message.getType();
        UserHomeOtherActivity.start(this.optionsListener.adapter.activity, userInfo);
        // The null and isShowing checks keep dismiss from acting on an absent or already closed
        // dialog; the profile screen is started first either way.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
