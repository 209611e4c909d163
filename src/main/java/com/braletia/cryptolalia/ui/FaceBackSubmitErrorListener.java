/*
 * Failure callback for submitting feedback. It clears the submit loading state, then either sends
 * the user to log in on code 10004 or shows a generic error toast.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.util.ToastUtil;

final class FaceBackSubmitErrorListener
        implements com.a.a.u {
    final FaceBackActivity activity;

    FaceBackSubmitErrorListener(FaceBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.aa response) {
        FaceBackActivity.setSubmitLoading(activity, false);
        this.activity.submitLoadingView.setVisibility(View.GONE);
        if ((response instanceof com.a.a.o)) {
            com.a.a.o errorResponse = (com.a.a.o) response;
            // 10004: the session is no longer valid, so the user has to log in again
            if (errorResponse.b == 10004) {
                ToastUtil.getInstance(this.activity.context).show(errorResponse.c);
                LoginActivity.start(this.activity.context);
                // Returning here keeps the generic error toast from being shown on top of the
                // toast just shown.
                return;
            }
        }
        ToastUtil.getInstance(this.activity.context).showError(response);
    }
}
