/*
 * Parses each relation page response and merges it into the fragment's users list. Cached users
 * shown at start are cleared when the first real page arrives. During a pull refresh, a response
 * equal to lastResponse only shows the false refresh alert and returns early; otherwise the list
 * and pager restart from the new page. Only the first loaded page is kept as lastResponse and
 * written to the cache, keyed by URL plus relation type plus user id. Every path releases
 * requesting and refreshing, hides the hint, removes the footer at the end and schedules
 * RelationStopRefreshTask.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.ViewAnimator;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.Pagination;
import com.braletia.cryptolalia.model.UserInfoPage;
import com.braletia.cryptolalia.util.CacheUtils;

final class RelationLoadListener implements ChangeListener {

    final UserRelationFragment owner;
    /**
     * Kept so onChanged can read the raw result string, which is both parsed and compared with
     * lastResponse.
     */
    private final ParamsLoader request;

    RelationLoadListener(UserRelationFragment userRelationFragment, ParamsLoader paramsLoader) {
        this.owner = userRelationFragment;
        this.request = paramsLoader;
    }

    @Override public final void onChanged() {
        UserInfoPage page = UserInfoPage.fromJson(this.request.getResult());
        if (page != null) {
            // The total count is applied before the list check, so the pager is updated even when
            // a page carries no list.
            this.owner.pager.setItemCount(page.getTotalCount());

            if (page.getList() != null) {
                // fromCache means the rows came from cached JSON in onCreateView; the first
                // network page replaces them instead of being appended after them.
                if (this.owner.fromCache) {
                    this.owner.users.clear();
                    this.owner.fromCache = false;
                }
                if (this.owner.refreshing) {
                    // String equality with the first loaded response means nothing changed. The
                    // current rows stay, and only the alert and the usual state release run.
                    if (this.request.getResult().equals(this.owner.lastResponse)) {
                        this.owner.refreshCountView.setText(R.string.alert_refresh_false);
                        ViewAnimator.getInstance().fadeOut(this.owner.refreshCountView);
                        this.owner.requesting = false;
                        this.owner.refreshing = false;
                        if (this.owner.loadingHint.getVisibility() == View.VISIBLE) {
                            this.owner.loadingHint.setVisibility(View.GONE);
                        }
                        if (this.owner.pager.reachedEnd) {
                            this.owner.listView.removeFooterView(this.owner.footerView);
                        }
                        CLApp.getInstance().getMainHandler().postDelayed(new RelationStopRefreshTask(this.owner), 500);
                        return;
                    }

                    this.owner.users.clear();
                    // The new Pagination starts at pageIndex 1, and the increment after the merge
                    // makes it 2 once this page has been added.
                    this.owner.pager = new Pagination();
                    this.owner.pager.pageIndex = 1;
                    this.owner.pager.setItemCount(page.getTotalCount());
                    this.owner.refreshCountView.setText(R.string.alert_refresh_true);
                    ViewAnimator.getInstance().fadeOut(this.owner.refreshCountView);
                }
                this.owner.users.addAll(page.getList());
                if (this.owner.adapter != null) {
                    this.owner.adapter.notifyDataSetChanged();
                }
                // After the first page, loaded is true, so later pages and refreshes never update
                // lastResponse or the cache.
                if (!this.owner.loaded) {
                    this.owner.lastResponse = this.request.getResult();
                    CacheUtils.saveCache(this.request.getResult(), "http://api.backend.example/api/user/userrelationlist" + this.owner.relationType + this.owner.userId);
                }
                this.owner.pager.pageIndex++;
                this.owner.loaded = true;
            }
        }

        // Also reached when parsing gave no page, so the empty view always reflects the users
        // actually held.
        if (this.owner.users != null && this.owner.users.size() != 0) {
            this.owner.emptyView.setVisibility(View.GONE);
        } else {
            this.owner.emptyView.setVisibility(View.VISIBLE);
        }
        this.owner.requesting = false;
        this.owner.refreshing = false;
        if (this.owner.loadingHint.getVisibility() == View.VISIBLE) {
            this.owner.loadingHint.setVisibility(View.GONE);
        }
        if (this.owner.pager.reachedEnd) {
            this.owner.listView.removeFooterView(this.owner.footerView);
        }
        // The header refresh animation is ended after a 500 ms delay rather than at once.
        CLApp.getInstance().getMainHandler().postDelayed(new RelationStopRefreshTask(this.owner), 500);
    }
}
