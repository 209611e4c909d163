package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.util.ToastUtil;

/**
 * Resets ArticleCommentFragment after a failed request: clears requesting, hides both loading
 * indicators, then shows the error hint and a toast.
 */
final class FragmentErrorListener implements com.a.a.u {
    final ArticleCommentFragment fragment;

    FragmentErrorListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(com.a.a.aa error) {
        this.fragment.requesting = false;
        if (this.fragment.loadingHint != null) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.fragment.loadingHint.setVisibility(8);
        }
        if (this.fragment.headerLoading.getVisibility() == 0) {
            this.fragment.headerLoading.setVisibility(8);
        }
        ArticleCommentFragment.finishLoading(this.fragment);
        ArticleCommentFragment.showErrorHint(this.fragment);
        ToastUtil.getInstance(this.fragment.getActivity()).showError(error);
    }
}
