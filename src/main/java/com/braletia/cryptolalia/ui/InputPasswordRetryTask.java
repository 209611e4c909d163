/*
 * Runnable that empties the password field unless the activity has marked the password as
 * verified.
 */
package com.braletia.cryptolalia.ui;

final class InputPasswordRetryTask
        implements Runnable {
    final InputPasswrodActivity activity;

    InputPasswordRetryTask(InputPasswrodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.passwordVerified) {
            activity.contentEdit.setText("");
        }
    }
}
