package com.braletia.cryptolalia.fragment;

import android.text.Html;
import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.ToastUtil;

/**
 * Handles a failed favorites request. It hides the loading hint, shows or hides the empty view by
 * list size, drops the footer after the last page and ends the pull animation. It then turns a
 * visible empty view into a retry button and shows an error toast.
 */
final class FavoriteListErrorListener implements com.a.a.u {

    final CollectionFragment fragment;

    FavoriteListErrorListener(CollectionFragment inst) {
        fragment = inst;
    }

    @Override
    public final void a(com.a.a.aa response) {
        if (fragment.loadingHint.getVisibility() == View.VISIBLE) {
            fragment.loadingHint.setVisibility(View.GONE);
        }
        if (fragment.collections == null || fragment.collections.size() == 0) {
            fragment.emptyText.setText("你还没有任何收藏");
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
        if (fragment.paging.reachedEnd) {
            fragment.listView.removeFooterView(fragment.footerLoading);
        }
        fragment.pullRefreshView.refreshFinished();
        if (fragment.emptyView.getVisibility() == View.VISIBLE) {
            final String text = fragment.getActivity().getResources().getString(R.string.tv_error_refreh);
            fragment.emptyText.setText(Html.fromHtml(text));
            // Tapping the empty view goes to CollectionFragment.onClick, which clears this
            // listener and calls loadFavorites.
            fragment.emptyView.setOnClickListener(fragment);
        }
        ToastUtil.getInstance(CLApp.getInstance()).showError(response);
    }

}
