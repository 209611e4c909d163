/*
 * Completes a login once LoginActivity's loginRequest has a result. It stores the account name,
 * turns the result into a UserInfo and saves it in SessionManager. It then broadcasts the change
 * and lets the activity finish the login.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.chat.SessionManager;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.util.PreferenceHelper;

final class LoginSuccessListener
        implements ChangeListener {
    final LoginActivity activity;

    LoginSuccessListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {

        activity.loginInProgress = false;

        // activity.username was set by LoginResultListener before loginWithPlugin, so it holds the
        // name for this login.
        PreferenceHelper.getInstance(activity.getApplicationContext()).putString("account", activity.username);

        UserInfo userInfo = UserInfo.fromJson(activity.loginRequest.getResult());
        SessionManager.getInstance(activity.activity);
        SessionManager.saveUser(userInfo);
        BroadcastSender.sendUserInfoChanged(userInfo, true);
        activity.finishLogin(userInfo);
        activity.loadingView3.setVisibility(View.GONE);
    }
}
