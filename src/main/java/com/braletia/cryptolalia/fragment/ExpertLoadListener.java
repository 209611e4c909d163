/*
 * Change callback that requestList adds to the expert list. On each change it hides the loading
 * hint, ends the header refresh, marks the fragment loaded, shows or hides the empty layout by
 * item count and clears requesting. When consumeListChanged reports new content, it posts
 * ScrollToTopTask so the list returns to its first row.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.model.ChangeListener;

final class ExpertLoadListener implements ChangeListener {

    final ExpertListFragment owner;

    ExpertLoadListener(ExpertListFragment expertListFragment) {
        this.owner = expertListFragment;
    }

    @Override public final void onChanged() {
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
    }
}
