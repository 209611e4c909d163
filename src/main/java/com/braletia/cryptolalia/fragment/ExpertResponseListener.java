/*
 * Listener added to the expert list with addListener. a() passes the response to
 * ToastUtil.showError, then resets the same UI state as ExpertLoadListener and notifies the
 * adapter if one exists. When the list ends up empty, it also swaps in the HTML retry text and
 * makes the empty layout clickable, so a tap reaches ExpertListFragment.onClick and reloads.
 */
package com.braletia.cryptolalia.fragment;

import android.text.Html;
import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.ToastUtil;

final class ExpertResponseListener implements com.a.a.u {

    final ExpertListFragment owner;

    ExpertResponseListener(ExpertListFragment expertListFragment) {
        this.owner = expertListFragment;
    }

    @Override public final void a(com.a.a.aa response) {
        ToastUtil.getInstance(this.owner.context).showError(response);
        if (owner.loadingHint != null) {
            owner.loadingHint.setVisibility(View.GONE);
        }
        owner.refreshView.refreshFinished();
        owner.loaded = true;
        if (owner.expertList != null && owner.expertList.getItemCount() != 0) {
            owner.emptyLayout.setVisibility(View.GONE);
        } else {
            owner.emptyLayout.setVisibility(View.VISIBLE);
            owner.emptyText.setText("暂无达人");
        }
        owner.requesting = false;
        boolean hasNew = owner.expertList.consumeListChanged();
        if (hasNew) {
            CLApp.getInstance().getMainHandler().post(new ScrollToTopTask(this.owner));
        }
        // Runs after the empty-state step above, so whenever there are no items the retry text
        // replaces the plain empty message.
        if (owner.emptyLayout.getVisibility() == View.VISIBLE) {
            String str = owner.getActivity().getResources().getString(R.string.tv_error_refreh);
            owner.emptyText.setText(Html.fromHtml(str));
            owner.emptyLayout.setOnClickListener(owner);
        }
        if (owner.adapter != null) {
            owner.adapter.onChanged();
        }
    }
}
