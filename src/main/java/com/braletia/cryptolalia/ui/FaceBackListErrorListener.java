/*
 * Failure callback for the feedback-list request. It undoes the loading UI in the same way
 * FaceBackListDataListener does, then sends the user to LoginActivity when the error carries code
 * 10004.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.util.ToastUtil;

final class FaceBackListErrorListener
        implements com.a.a.u {
    final FaceBackActivity activity;

    FaceBackListErrorListener(FaceBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(com.a.a.aa response) {
        if (this.activity.hasFooter) {
            this.activity.footerLoadingView.setVisibility(View.GONE);
        }

        FaceBackActivity.setLoadingVisible(activity, false);

        // Mirrors the one-item check in FaceBackListDataListener, so success and failure end in
        // the same view state for that case.
        if ((this.activity.feedbackItems.size() == 1) && (!this.activity.hasFooter)) {
            FaceBackActivity.selectFeedbackType(activity, 1);
            this.activity.listView.removeFooterView(this.activity.footerLoadingView);
        }

        // Errors other than code 10004 end here silently, with no toast.
        if ((response instanceof com.a.a.o)) {
            com.a.a.o errorResponse = (com.a.a.o) response;
            // 10004: the session is no longer valid, so the user has to log in again
            if (errorResponse.b == 10004) {
                ToastUtil.getInstance(this.activity.context).show(errorResponse.c);
                LoginActivity.start(this.activity.context);
            }
        }
    }
}
