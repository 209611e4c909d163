/*
 * Error listener for a CommonDetailActivity request. On failure it ends the request state,
 * switches the activity to its load-error display and shows the error as a toast.
 */
package com.braletia.cryptolalia.ui;

import com.a.a.aa;
import com.a.a.u;
import com.braletia.cryptolalia.util.ToastUtil;

final class CommonDetailErrorListener implements u {
    final CommonDetailActivity activity;

    CommonDetailErrorListener(final CommonDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(final aa error) {
        // Runs onRequestFinished and showLoadError before the toast, even though the request failed.
        this.activity.onRequestFinished();
        CommonDetailActivity.showLoadError(this.activity);
        // The toast gets its context from the activity's own activity field.
        ToastUtil.getInstance(this.activity.activity).showError(error);
    }
}
