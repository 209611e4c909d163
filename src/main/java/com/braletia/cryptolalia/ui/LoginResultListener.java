/*
 * Receives the outcome of an account login. On code 0 it keeps the user name and continues with
 * loginWithPlugin, using the returned token and user id. Any other code, or a transport error,
 * ends the attempt with a toast and hides the loading view.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.account.callback.Callback;
import com.braletia.account.parser.LoginParser;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.ToastUtil;

final class LoginResultListener
        implements Callback {
    final LoginActivity activity;

    LoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode) {
        // The error code is not inspected; every failure shows the same network message.
        ToastUtil.getInstance(this.activity.getApplicationContext()).show(R.string.alert_msg_network_invalid);

        this.activity.loginInProgress = false;
        this.activity.loadingView3.setVisibility(View.GONE);
    }

    @Override
    public void onResult(Object result) {
        LoginParser loginParser = (LoginParser) result;
        if (loginParser.code == 0) {
            activity.username = loginParser.account.getUserName();

            activity.loginWithPlugin(loginParser.token, loginParser.account.getUserId());
        } else {
            ToastUtil.getInstance(activity.getApplicationContext()).show(loginParser.message);

            activity.loginInProgress = false;
            activity.loadingView3.setVisibility(View.GONE);
        }
    }
}
