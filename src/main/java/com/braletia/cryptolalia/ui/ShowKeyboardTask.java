/*
 * TimerTask that asks the InputMethodManager, looked up through contentEdit's context, to show the
 * soft keyboard for contentEdit.
 */
package com.braletia.cryptolalia.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Runs on the main thread and opens the soft keyboard for contentEdit.
 */
final class ShowKeyboardTask extends TimerTask {
    final CommentPublishActivity activity;

    ShowKeyboardTask(final CommentPublishActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        final InputMethodManager inputMethodManager = (InputMethodManager)
                this.activity.contentEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 asks for a plain show. showSoftInput acts on the focused view, so contentEdit
        // needs input focus when this runs.
        inputMethodManager.showSoftInput(this.activity.contentEdit, 0);
    }
}
