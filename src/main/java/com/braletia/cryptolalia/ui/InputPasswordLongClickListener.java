/*
 * Long-click listener for the password screen. It returns false, so the long click is not consumed
 * and default handling goes ahead.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

final class InputPasswordLongClickListener
        implements View.OnLongClickListener {
    final InputPasswrodActivity activity;

    InputPasswordLongClickListener(InputPasswrodActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View paramView) {
        return false;
    }
}
