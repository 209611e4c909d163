/*
 * Posted by UserChangeReceiver after a user-info change. When logged in, it resets flags and
 * pushes FRONT_PAGE; when logged out, it pops LOGIN_OUT so the rebuilt timer stays idle.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.model2.PageType;

final class SessionCheckTask implements Runnable {
    final UserChangeReceiver owner;

    SessionCheckTask(UserChangeReceiver userChangeReceiver) {
        owner = userChangeReceiver;
    }

    @Override
    public final void run() {
        if (CLApp.getInstance().isLoggedIn()) {
            owner.manager.setRunningInBackground(false);
        } else {
            owner.manager.popPage(PageType.LOGIN_OUT);
        }
    }
}
