/*
 * Handles a page of MyReplyFragment's reply list. It parses the loader result as a
 * CommentDetailPage, merges the rows into items, and updates paging, lastId, the cache, the empty
 * view and the refresh UI. A pull refresh with nothing newer than lastId stops early; otherwise
 * the refreshed rows replace the list. Every path clears requesting and refreshing and ends the
 * pull animation 300 ms later through RefreshRunnable2.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.ViewAnimator;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.CommentDetail;
import com.braletia.cryptolalia.model.CommentDetailPage;
import com.braletia.cryptolalia.model.Pagination;
import com.braletia.cryptolalia.util.CacheUtils;

import java.util.List;

final class ReplyResponseListener implements ChangeListener{

	final MyReplyFragment fragment;

	private final ParamsLoader response;

	ReplyResponseListener(final MyReplyFragment fragment0,
			final ParamsLoader paramsloader) {
		fragment = fragment0;
		response = paramsloader;
	}

	@Override
	public final void onChanged() {
		CommentDetailPage page = CommentDetailPage.fromJson(response.getResult());
		if (page != null) {
			fragment.pageInfo.setItemCount(page.getTotalCount());
			List list = page.getList();
			if (list != null && list.size() > 0) {
				// The row id compared with lastId comes from getTopicId for post replies and from
				// getCommentId for every other replyType.
				int topicId = 0;
				if (fragment.replyType == MyReplyFragment.REPLY_TYPE_POST) {
					topicId = ((CommentDetail) page.getList().get(0)).getTopicId();
				} else {
					topicId = ((CommentDetail) page.getList().get(0)).getCommentId();
				}
				if (fragment.refreshing) {
					// Nothing newer than lastId was found, so the list, cached rows included, is kept
					// as is. This path returns early, so it clears the flags and ends the pull itself.
					if (topicId <= fragment.lastId) {
						fragment.requesting = false;
						fragment.refreshing = false;
						if (fragment.loadingHintView.getVisibility() == View.VISIBLE){
							fragment.loadingHintView.setVisibility(View.GONE);
						}
						if (fragment.pageInfo.reachedEnd){
							fragment.listView.removeFooterView(fragment.footerView);
						}
						CLApp.getInstance().getMainHandler().postDelayed(new RefreshRunnable2(fragment), 300L);
						fragment.refreshCountText.setText(R.string.alert_refresh_false);
					    ViewAnimator.getInstance().fadeOut(fragment.refreshCountText);
						return;
					}
					fragment.items.clear();
					// Refreshed rows start a new Pagination at pageIndex 1, and the increment
					// below makes it 2.
					fragment.pageInfo = new Pagination();
					fragment.pageInfo.pageIndex = 1;
					fragment.pageInfo.setItemCount(page.getTotalCount());
					fragment.refreshCountText.setText(R.string.alert_refresh_true);
					ViewAnimator.getInstance().fadeOut(fragment.refreshCountText);
				}
				// Cached rows from loadFromCache go before the first server rows are added,
				// whether or not this load was a refresh.
				if (fragment.hasCache) {
					fragment.items.clear();
					fragment.hasCache = false;
				}
				fragment.items.addAll(page.getList());
				if (fragment.adapter != null){
					fragment.adapter.notifyDataSetChanged();
				}

				// Example: with lastId 0, a first row id of 57 sets lastId to 57, and a later
				// refresh whose first id is 57 takes the early return above.
				if (topicId > fragment.lastId){
					fragment.lastId = topicId;
				}
				// Only the first page is cached, under url plus type plus user id, which is the
				// key loadFromCache reads.
				if ( !fragment.loaded) {
					int userId = CLApp.getCurrentUserId() ;
					CacheUtils.saveCache(response.getResult(), fragment.url
							+ fragment.type + userId);
				}
				fragment.pageInfo.pageIndex++;
				fragment.loaded = true;
			}
		}

		if (fragment.items == null || fragment.items.size() == 0){
            fragment.emptyView.setVisibility(View.VISIBLE);
            if(1 == fragment.type)
                fragment.emptyText.setText("你还没发表过回复");
               else 
                fragment.emptyText.setText("还没人@你");
            }
           else{
            fragment.emptyView.setVisibility(View.GONE);
           }

		fragment.requesting = false;
		fragment.refreshing = false;
		if (fragment.loadingHintView.getVisibility() == View.VISIBLE){
			fragment.loadingHintView.setVisibility(View.GONE);
		}
		// After the last page the footer is removed, so scrolling to the bottom shows no spinner.
		if (fragment.pageInfo.reachedEnd){
			fragment.listView.removeFooterView(fragment.footerView);
		}
		// 直接在这里调用结束刷新
		CLApp.getInstance().getMainHandler().postDelayed(new RefreshRunnable2(fragment), 300L);
	}
	
}
