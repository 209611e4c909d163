/*
 * On a failed load of JiFenDetailActivity's list, runs the same onDataLoaded step as success,
 * updates the empty view and shows the error as a toast.
 */
package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.util.ToastUtil;

final class JiFenDetailErrorListener
        implements com.a.a.u {
    final JiFenDetailActivity activity;

    JiFenDetailErrorListener(JiFenDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(com.a.a.aa response) {
        activity.onDataLoaded();
        JiFenDetailActivity.updateEmptyView(activity);
        ToastUtil.getInstance(activity.self).showError(response);
    }
}
