package com.braletia.cryptolalia.ui;

final class InputPasswordClearTask
        implements Runnable {
    final InputPasswrodActivity activity;

    InputPasswordClearTask(InputPasswrodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The entry is cleared only if the password was not verified in the meantime.
        if (!activity.passwordVerified) {
            activity.contentEdit.setText("");
        }
    }
}
