/*
 * Failure callback for a login request: it hides the loading view, clears loginInProgress and
 * shows the error as a toast through the activity's context.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.util.ToastUtil;

final class LoginErrorListener
        implements com.a.a.u {
    final LoginActivity activity;

    LoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.aa response) {
        this.activity.loadingView3.setVisibility(View.GONE);

        activity.loginInProgress = false;
        ToastUtil.getInstance(this.activity.activity).showError(response);
    }
}
