/*
 * Handles a failed ArticleListFragment load. It toasts the error, closes the loading hint and pull
 * refresh, marks the fragment loaded and clears requesting. It then chooses between the list and
 * the empty panel by item count. When the empty panel shows, it gets the HTML retry text and a
 * click listener, so onClick can call loadList again.
 */
package com.braletia.cryptolalia.fragment;

import android.text.Html;
import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.ToastUtil;

final class ListErrorCallback2 implements com.a.a.u {
    final ArticleListFragment outer;

    ListErrorCallback2(ArticleListFragment articleListFragment) {
        this.outer = articleListFragment;
    }

    @Override
    public final void a(com.a.a.aa error) {
        ToastUtil.getInstance(this.outer.context).showError(error);
        if (this.outer.loadingHint != null) {
            this.outer.loadingHint.setVisibility(View.GONE);
        }
        this.outer.refreshView.refreshFinished();
        this.outer.loaded = true;
        // The empty panel appears when there is no list or it has zero items, as after a failed
        // first load; a failure once items were shown leaves the list visible.
        if (this.outer.paginatedList == null || this.outer.paginatedList.getItemCount() == 0) {
            this.outer.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.outer.emptyView.setVisibility(View.GONE);
        }
        this.outer.requesting = false;
        if (this.outer.paginatedList.consumeListChanged()) {
            CLApp.getInstance().getMainHandler().post(new ScrollToTopTask3(this.outer));
        }
        if (this.outer.emptyView.getVisibility() == View.VISIBLE) {
            this.outer.emptyText.setText(Html.fromHtml(this.outer.getActivity().getResources().getString(R.string.tv_error_refreh)));
            this.outer.emptyView.setOnClickListener(this.outer);
        }
        if (this.outer.adapter != null) {
            // Notifies the adapter so the rows match whatever items the list still holds.
            this.outer.adapter.onChanged();
        }
    }
}
