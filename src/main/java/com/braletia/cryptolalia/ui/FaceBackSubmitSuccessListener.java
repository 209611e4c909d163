/*
 * Success callback for a feedback submission: it clears the submit loading state, confirms with a
 * toast and closes FaceBackActivity.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.util.ToastUtil;

final class FaceBackSubmitSuccessListener
        implements ChangeListener {
    final FaceBackActivity activity;

    FaceBackSubmitSuccessListener(FaceBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        FaceBackActivity.setSubmitLoading(activity, false);
        this.activity.submitLoadingView.setVisibility(View.GONE);
        ToastUtil.getInstance(this.activity.context).show(R.string.toast_faceback_ok);

        // The toast is shown before finish; a toast outlives the closing activity, so the user
        // still sees it.
        this.activity.finish();
    }
}
