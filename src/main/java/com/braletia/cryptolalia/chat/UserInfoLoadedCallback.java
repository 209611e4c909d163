/*
 * Replaces the SessionManager's user with the one parsed from the request result and keeps the
 * existing sessionId. It then saves the user and reports 0 once to the pending AuthResultListener
 * before clearing it.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.UserInfo;

final class UserInfoLoadedCallback implements ChangeListener {
    final SessionManager owner;
    private final ParamsLoader request;

    UserInfoLoadedCallback(SessionManager owner, ParamsLoader request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void onChanged() {
        // owner.user must already be set; its sessionId is read before the user is replaced, so it
        // carries over.
        String sessionId = owner.user.sessionId;
        String str = request.getResult();
        owner.user = UserInfo.fromJson(str);
        owner.user.sessionId = sessionId;
        owner.saveUser(owner.user);
        if (owner.callback != null) {
            owner.callback.onResult(0);
            owner.callback = null;
        }
    }
}
