/*
 * Once invoked, it hides the detail fragment's header loading view, redraws the comment list and
 * shows a deletion-success toast, all through the owning CommentPageLoader.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.util.ToastUtil;

final class DeleteSuccessListener implements ChangeListener {
    final CommentPageLoader loader;

    DeleteSuccessListener(CommentPageLoader commentPageLoader) {
        loader = commentPageLoader;
    }

    @Override
    public final void onChanged() {
        if (loader.detail.headerLoading.getVisibility() == View.VISIBLE) {
            loader.detail.headerLoading.setVisibility(View.GONE);
        }
        loader.detail.commentAdapter.notifyDataSetChanged();
        ToastUtil.getInstance(loader.detail.context).show("删除成功");
    }
}
