/*
 * Handles a successful favorites request: it parses the reply, swaps cached rows for fresh ones,
 * appends the page, saves the first fresh reply as the new cache, then settles the loading hint,
 * empty view, footer and pull animation.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.ViewAnimator;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.Collection;
import com.braletia.cryptolalia.model.CollectionPage;
import com.braletia.cryptolalia.model.Pagination;
import com.braletia.cryptolalia.util.CacheUtils;
import com.braletia.cryptolalia.util.DateUtil;

import java.util.List;

final class FavoriteListResponseListener implements ChangeListener {

    final CollectionFragment fragment;

    /**
     * The same loader this listener is registered on; onChanged reads its result.
     */
    private final ParamsLoader request;

    FavoriteListResponseListener(CollectionFragment inst, ParamsLoader request) {
        this.fragment = inst;
        this.request = request;
    }

    @Override
    public final void onChanged() {
        final CollectionPage collectionPage = CollectionPage.fromJson(this.request.getResult());
        if (collectionPage != null) {
            // paging gets its item count from the reply's total before the page is added.
            fragment.paging.setItemCount(collectionPage.getTotalCount());
            final List<Collection> list = collectionPage.getList();
            // A missing or empty list leaves collections, paging and loaded unchanged and only
            // settles the views.
            if (list != null && list.size() > 0) {
                // Cached rows are dropped once; if the fresh first entry's favTime is one second
                // later than cacheTime the tip is alert_refresh_true, and if it is equal or
                // earlier it is alert_refresh_false.
                if (fragment.cacheLoaded) {
                    fragment.collections.clear();
                    fragment.cacheLoaded = false;
                    String favTime = list.get(0).getFavTime();
                    DateUtil.getInstance();
                    long time = DateUtil.parse(favTime, "yyyy-MM-dd HH:mm:ss").getTime();
                    if (time > fragment.cacheTime) {
                        fragment.refreshCountText.setText(R.string.alert_refresh_true);
                        ViewAnimator instance = ViewAnimator.getInstance();
                        instance.fadeOut(fragment.refreshCountText);
                    } else {
                        fragment.refreshCountText.setText(R.string.alert_refresh_false);
                        ViewAnimator instance = ViewAnimator.getInstance();
                        instance.fadeOut(fragment.refreshCountText);
                    }
                }
                fragment.collections.addAll(list);
                if (fragment.favoriteAdapter != null) {
                    fragment.favoriteAdapter.notifyDataSetChanged();
                }
                final Pagination pagination = fragment.paging;
                // Advances the page index after the rows are added.
                pagination.pageIndex = pagination.pageIndex + 1;
                // Only the first successful page is cached, since loaded becomes true right after.
                if (!fragment.loaded) {
                    CacheUtils.saveCache(this.request.getResult(),
                            "http://api.service.example/api/favorite/favlist-" + fragment.userId);
                }
                fragment.loaded = true;
            }
        }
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
    }
}
