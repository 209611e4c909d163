/*
 * ArticleDetailFragment.loadDetail registers this through addListener. When a is called, it shows
 * the failed state through showDetail(null). Because the error panel is then visible, it also
 * gives the panel the HTML retry text and routes its taps to the fragment's onClick for a reload.
 */
package com.braletia.cryptolalia.fragment;

import android.text.Html;
import android.view.View;

import com.braletia.cryptolalia.R;

final class DetailErrorCallback implements com.a.a.u {
    final ArticleDetailFragment outer;

    DetailErrorCallback(ArticleDetailFragment articleDetailFragment) {
        this.outer = articleDetailFragment;
    }

    @Override
    public final void a(com.a.a.aa error) {
        this.outer.showDetail(null);
        if (this.outer.errorView.getVisibility() == View.VISIBLE) {
            this.outer.errorText.setText(Html.fromHtml(this.outer.getActivity().getResources().getString(R.string.tv_error_refreh)));
            this.outer.errorView.setOnClickListener(this.outer);
        }
    }
}
