/*
 * Called with an error object by the WeiguanFragment tag list. It hides the loading indicator and
 * shows the empty view with a retry message, where both the view and its text restart the load. It
 * then passes the error to ToastUtil, and that toast appears even when the empty views are
 * missing.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.a.a.aa;
import com.a.a.u;
import com.braletia.cryptolalia.util.ToastUtil;

final class TagLoadErrorListener implements u {
    final WeiguanFragment fragment;

    TagLoadErrorListener(WeiguanFragment weiguanFragment) {
        fragment = weiguanFragment;
    }

    @Override
    public final void a(aa error) {
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        if ((fragment.emptyView != null) && (fragment.emptyText != null)) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyText.setText("获取标题失败，请重试");
            fragment.emptyView.setOnClickListener(new RetryClickListener(fragment));
            fragment.emptyText.setOnClickListener(new ReloadClickListener(fragment));
        }
        ToastUtil.getInstance(fragment.context).showError(error);
    }
}
