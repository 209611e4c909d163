/*
 * Runnable that starts loading LoginActivity's loginRequest, whose result LoginSuccessListener
 * reads.
 */
package com.braletia.cryptolalia.ui;

final class LoginUserInfoTask
        implements Runnable {
    final LoginActivity activity;

    LoginUserInfoTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loginRequest.load();
    }
}
