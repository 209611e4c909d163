/*
 * Runnable that toggles the soft keyboard for the window of the password field.
 */
package com.braletia.cryptolalia.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class InputPasswordShowKeyboardTask
        implements Runnable {
    final InputPasswrodActivity activity;

    InputPasswordShowKeyboardTask(InputPasswrodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((InputMethodManager) activity.contentEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
