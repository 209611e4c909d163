/*
 * When a is called after an ArticleCommentFragment load, this clears that fragment's requesting
 * flag and hides its loading hint and header spinner. It then calls finishLoading and
 * showErrorHint on the fragment and passes the error to ToastUtil.showError.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.util.ToastUtil;

final class FragmentErrorListener implements com.a.a.u {
    final ArticleCommentFragment fragment;

    FragmentErrorListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(com.a.a.aa error) {
        this.fragment.requesting = false;
        if (this.fragment.loadingHint != null) {
            this.fragment.loadingHint.setVisibility(View.GONE);
        }
        if (this.fragment.headerLoading.getVisibility() == View.VISIBLE) {
            this.fragment.headerLoading.setVisibility(View.GONE);
        }
        ArticleCommentFragment.finishLoading(this.fragment);
        ArticleCommentFragment.showErrorHint(this.fragment);
        ToastUtil.getInstance(this.fragment.getActivity()).showError(error);
    }
}
