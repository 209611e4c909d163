/*
 * Listener added to each relation page request with addListener. a() shows the empty view only
 * when no users are held, clears requesting and refreshing, hides the loading hint and removes the
 * footer once the pager has reached its end. It ends the header refresh 500 ms later through
 * RelationStopRefreshTask. When the empty view shows, it gets the HTML retry text and a click
 * listener so a tap reloads. Finally, the response message is toasted.
 */
package com.braletia.cryptolalia.fragment;

import android.text.Html;
import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.ToastUtil;

final class RelationErrorListener implements com.a.a.u {

    final UserRelationFragment owner;

    RelationErrorListener(UserRelationFragment userRelationFragment) {
        this.owner = userRelationFragment;
    }

    @Override public final void a(com.a.a.aa response) {
        if (this.owner.users == null || this.owner.users.size() == 0) {
            this.owner.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.owner.emptyView.setVisibility(View.GONE);
        }
        this.owner.requesting = false;
        // Clearing both flags lets the next pull or scroll reach loadPage; while requesting stays
        // true, loadPage ignores every call.
        this.owner.refreshing = false;
        if (this.owner.loadingHint.getVisibility() == View.VISIBLE) {
            this.owner.loadingHint.setVisibility(View.GONE);
        }
        if (this.owner.pager.reachedEnd) {
            this.owner.listView.removeFooterView(this.owner.footerView);
        }
        CLApp.getInstance().getMainHandler().postDelayed(new RelationStopRefreshTask(this.owner), 500L);
        if (this.owner.emptyView.getVisibility() == View.VISIBLE) {
            String str = owner.getActivity().getResources().getString(R.string.tv_error_refreh);
            this.owner.emptyText.setText(Html.fromHtml(str));
            this.owner.emptyView.setOnClickListener(this.owner);
        }
        ToastUtil.getInstance(CLApp.getInstance()).show(response.getMessage());
    }
}
