/*
 * Handles a page of UserPostFragment's topic list. It parses the loader result as a
 * ForumTopicPage, merges the rows into the fragment's items, and updates paging, lastId, the
 * cache, the empty view and the refresh UI. On a pull refresh whose first topic id is not above
 * lastId, it stops early and reports no new posts; otherwise the refreshed rows replace the list.
 * Every path ends by clearing requesting and refreshing so that loadData can run again.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.ViewAnimator;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.ForumTopic;
import com.braletia.cryptolalia.model.ForumTopicPage;
import com.braletia.cryptolalia.model.Pagination;
import com.braletia.cryptolalia.util.CacheUtils;

final class PostResponseListener implements ChangeListener {

    private final ParamsLoader response;

    PostResponseListener(final UserPostFragment fragment0,final ParamsLoader paramsloader) {
        this.fragment = fragment0;
        this.response = paramsloader;
    }

    @Override
    public final void onChanged() {
        ForumTopicPage page = ForumTopicPage.fromJson(response.getResult());
        if (page != null) {
            fragment.pageInfo.setItemCount(page.getTotalCount());
            if (page.getList() != null && page.getList().size() > 0) {

    			// Cached rows from createView are dropped before any server rows are added; here
    			// this happens even before the refresh check.
    			if (fragment.hasCache) {
    				fragment.items.clear();
    				fragment.hasCache = false;
    			}
            	
                int topicId = ((ForumTopic) page.getList().get(0)).getTopicId();
                if (fragment.refreshing) {
                    // Example: lastId is 120 after the first load. A refresh whose first topic is
                    // 120 or lower takes this branch; one starting at 125 replaces the list.
                    if (topicId <= fragment.lastId) {
                        fragment.requesting = false;
                        fragment.refreshing = false;
                        if (fragment.loadingHintView.getVisibility() == View.VISIBLE){
                        	fragment.loadingHintView.setVisibility(View.GONE);
                        }
                        if (fragment.pageInfo.reachedEnd){
                        	fragment.listView.removeFooterView(fragment.footerView);
                        }
                        
                        fragment.pullToRefreshView.refreshFinished();
                    	fragment.refreshCountText.setText(R.string.alert_refresh_false);
                        ViewAnimator.getInstance().fadeOut(fragment.refreshCountText);
                        
                        return;
                    }
                    fragment.items.clear();
                    // A fresh Pagination restarts paging. pageIndex starts at 1 and the increment
                    // below makes it 2 after the refreshed page.
                    fragment.pageInfo = new Pagination();
                    fragment.pageInfo.pageIndex = 1;
                    fragment.pageInfo.setItemCount(page.getTotalCount());
                    fragment.refreshCountText.setText(R.string.alert_refresh_true);
                    ViewAnimator.getInstance().fadeOut(fragment.refreshCountText);
                }
                
                
                fragment.items.addAll(page.getList());
                if(fragment.adapter != null)
        		    fragment.adapter.notifyDataSetChanged();
                
                if (topicId > fragment.lastId) {
                	fragment.lastId = topicId;
                }
				// Only the first page loaded is cached, under the same key createView reads, with
				// userId appended.
				if ( !fragment.loaded) {
					CacheUtils.saveCache(response.getResult(), "http://api.forum.example/api/forum/usertopiclist"+fragment.userId);
				}
				fragment.pageInfo.pageIndex++;
				fragment.loaded = true;
            }
        }
        
        if(fragment.items != null && fragment.items.size() != 0){
        	fragment.emptyView.setVisibility(View.GONE);
        }else{
        	fragment.emptyView.setVisibility(View.VISIBLE);
            // The empty message depends on whether the list belongs to the current user.
            if(fragment.isSelf)
        	    fragment.emptyText.setText("你还没有发表过事儿");
            else
            	fragment.emptyText.setText("她还没有发表过事儿");
        }
        
        fragment.requesting = false;
        fragment.refreshing = false;
        if (fragment.loadingHintView.getVisibility() == View.VISIBLE) {
            fragment.loadingHintView.setVisibility(View.GONE);
        }
        // Once the last page is in, the footer is removed, so the end of the list shows no
        // spinner.
        if (fragment.pageInfo.reachedEnd){
            fragment.listView.removeFooterView(fragment.footerView);
        }
        
        fragment.pullToRefreshView.refreshFinished();
    }

    final UserPostFragment fragment;
}
