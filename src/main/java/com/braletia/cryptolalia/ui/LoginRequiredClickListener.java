/*
 * Click handler that calls publishComment with null on the activity. A tap is ignored whenever
 * ClickGuard.isFastClick returns true.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.util.ClickGuard;

final class LoginRequiredClickListener implements View.OnClickListener {
    final CommonDetailActivity activity;

    LoginRequiredClickListener(final CommonDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(final View view) {
        if (!ClickGuard.isFastClick()) {
            this.activity.publishComment(null);
        }
    }
}
