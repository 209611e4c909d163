/*
 * Handles a finished comment-list request for ArticleCommentFragment. It parses the loader's JSON
 * into an ArticleCommentPage, updates the fragment's paging and comment list, and caches the first
 * successful response. A refresh replaces the list only when a newer comment appears, using the
 * fragment's pendingCount as the highest first-comment id seen so far.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.ArticleComment;
import com.braletia.cryptolalia.model.ArticleCommentPage;
import com.braletia.cryptolalia.model.Pagination;
import com.braletia.cryptolalia.util.CacheUtils;

import java.util.List;

final class CommentLoadCallback implements ChangeListener {
    final ArticleCommentFragment fragment;
    private final ParamsLoader loader;

    CommentLoadCallback(ArticleCommentFragment articleCommentFragment, ParamsLoader paramsLoader) {
        fragment = articleCommentFragment;
        loader = paramsLoader;
    }

    @Override
    public final void onChanged() {
        if (fragment.headerLoading.getVisibility() == View.VISIBLE) {
            fragment.headerLoading.setVisibility(View.GONE);
        }
        // Cleared on every response, including unparseable or empty ones.
        fragment.requesting = false;
        String str = loader.getResult();
        ArticleCommentPage page = ArticleCommentPage.fromJson(str);
        if (page != null) {
            fragment.paging.setItemCount(page.totalCount);
            List items = page.comments;
            if ((items != null) && (items.size() > 0)) {
                int i = ((ArticleComment) items.get(0)).commentId;
                // A network page replaces whatever was shown from the cache or while the header
                // loader was up, and it clears both flags.
                if ((fragment.cacheLoaded) || (fragment.showHeaderLoading)) {
                    fragment.comments.clear();
                    ArticleCommentFragment.setShowingCache(fragment, false);
                    fragment.showHeaderLoading = false;
                }
                // Example: with pendingCount 120, a refreshed first id of 125 resets the list and
                // paging. A first id of 120 keeps the current list and returns early, which skips
                // refreshList.
                if (fragment.refreshing) {
                    // 刷新时只有出现更新的评论或列表已清空时才替换列表
                    if ((i > fragment.pendingCount) || (fragment.comments.isEmpty())) {
                        fragment.comments.clear();
                        fragment.paging = new Pagination();
                        // Paging restarts as on a first load: page 1 is the one requested, and
                        // pageIndex is raised to 1 below once this page is appended.
                        fragment.paging.nextPage();
                        fragment.paging.setItemCount(page.totalCount);
                        ArticleCommentFragment.onRefreshFinished(fragment, true);
                    } else {
                        ArticleCommentFragment.stopRefreshing(fragment);
                        ArticleCommentFragment.onRefreshFinished(fragment, false);
                        return;
                    }
                }
                fragment.comments.addAll(items);
                if (fragment.commentAdapter != null) {
                    fragment.commentAdapter.notifyDataSetChanged();
                }
                // pendingCount only grows, so it holds the largest first-comment id seen across
                // pages.
                if (i > fragment.pendingCount) {
                    fragment.pendingCount = i;
                }
                fragment.paging.pageIndex++;
                // The response is cached only on the first successful load, keyed by the
                // comment-list URL plus the article id.
                if (!fragment.loaded) {
                    CacheUtils.saveCache(str, "http://api.service.example/api/article/commentlist" + fragment.article.id);
                }
                fragment.loaded = true;
            }
        }

        // Reached for empty or unparseable responses too, but not after the unchanged-refresh
        // return above.
        fragment.refreshList(null);
        ArticleCommentFragment.stopRefreshing(fragment);
    }
}
