/*
 * Opens another user's home screen for the row whose RecentMessage is the clicked view's tag,
 * using the message's getType value as the user id; untagged views do nothing.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;

import com.braletia.cryptolalia.model.RecentMessage;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.ui.UserHomeOtherActivity;

final class OpenUserHomeClickListener implements View.OnClickListener {

    final RecentContactsAdapter adapter;

    OpenUserHomeClickListener(RecentContactsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        RecentMessage message = (RecentMessage) v.getTag();
        if (message == null) return;
        UserInfo userInfo = new UserInfo();
        userInfo.userId = message.getType();
        UserHomeOtherActivity.start(this.adapter.activity, userInfo);
    }
}
