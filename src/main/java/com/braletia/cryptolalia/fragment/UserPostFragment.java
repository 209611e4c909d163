/*
 * Shows the topics posted by one user as a paged list with pull-to-refresh and load-more, inside
 * either the user's own home or another user's home. createView decides isSelf from the host
 * activity, sets the title and header buttons, shows a cached first page if there is one, and then
 * calls loadData. Each request gets a PostResponseListener, which writes rows, paging, lastId and
 * view state back into these package-visible fields, and a ResponseListener. The requesting flag
 * keeps at most one load running.
 */
package com.braletia.cryptolalia.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.TopicAdapter;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.ForumTopic;
import com.braletia.cryptolalia.model.ForumTopicPage;
import com.braletia.cryptolalia.model.Pagination;
import com.braletia.cryptolalia.ui.CommonDetailActivity;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.ui.PublishActivity;
import com.braletia.cryptolalia.ui.UserHomeActivity;
import com.braletia.cryptolalia.ui.UserHomeOtherActivity;
import com.braletia.cryptolalia.util.CacheUtils;
import com.braletia.cryptolalia.view.OnRefreshListener;
import com.braletia.cryptolalia.view.PullToRefreshView;
import com.braletia.cryptolalia.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserPostFragment extends ShierBaseFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {

    TopicAdapter adapter;
    View emptyView;
    TextView emptyText;
    View footerView;
    RefreshListView listView;
    Pagination pageInfo;
    PullToRefreshView pullToRefreshView;
    TextView refreshCountText;
    private View rootView;
    View loadingHintView;
    List items;

    /**
     * Read from the "userid" argument. It stays 0 when there are no arguments, and it is sent with
     * every request and used in the cache key.
     */
    int userId = 0;
    /**
     * Largest first-topic id seen; PostResponseListener treats a refresh whose first topic is not
     * above it as bringing nothing new.
     */
    int lastId = 0;

    @Override
    protected final View createView(LayoutInflater layoutinflater) {
        rootView = layoutinflater.inflate(R.layout.layout_my_post, null);
        // isSelf decides the title, whether the publish button appears and which empty message
        // PostResponseListener shows.
        if (getActivity() instanceof UserHomeActivity) {
            isSelf = true;
        } else {
            isSelf = false;
        }
        if (getArguments() != null){
            userId = getArguments().getInt("userid", 0);
        }
        pageInfo = new Pagination();
        items = new ArrayList();
        adapter = new TopicAdapter(getActivity(), items, userId);
        listView = (RefreshListView) rootView.findViewById(R.id.lv_my_post);
        footerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_loading, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(24, 24);
        params.gravity = Gravity.CENTER;
        footerView.findViewById(R.id.progressbar).setLayoutParams(params);
        footerView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        pullToRefreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_refresh_view);
        pullToRefreshView.setRefreshListener(this);
        refreshCountText = (TextView)rootView.findViewById(R.id.tv_refresh_count);
        loadingHintView = rootView.findViewById(R.id.detail_loading_hint);
        emptyView = rootView.findViewById(R.id.rl_common_null);
        emptyText = (TextView) rootView.findViewById(R.id.tv_common_null);

		rootView.findViewById(R.id.iv_header_back).setOnClickListener(this);
		rootView.findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
		
		TextView titleView = (TextView) rootView.findViewById(R.id.tv_header_title);
		if(isSelf){
			View rightPublish = rootView.findViewById(R.id.iv_header_publish_right);
			rightPublish.setOnClickListener(this);
			rightPublish.setVisibility(View.VISIBLE);
			titleView.setText(R.string.title_post);
		}
		else{
			titleView.setText(R.string.title_post_other);
		}
		
		// This is the same key PostResponseListener saves the first page under. Only a non-empty
		// cached list sets hasCache, and those rows are cleared when server rows arrive.
		String cache = CacheUtils.getCache("http://api.forum.example/api/forum/usertopiclist"+userId);
		if (!TextUtils.isEmpty(cache)) {
			ForumTopicPage page = ForumTopicPage.fromJson(cache);
			if (page != null && page.getList() != null
					&& page.getList().size() != 0) {
				items.clear();
				items.addAll(page.getList());
				adapter.notifyDataSetChanged();
				hasCache = true;
			}
		}
        
        loadData(true);
        return rootView;
    }


    void loadData(boolean initload) {
        if (requesting) {
            return;
        }
        requesting = true;
        int page;
        // A pull refresh always asks for page 1; other loads ask pageInfo for the next page.
        if (refreshing) {
            page = 1;
        } else {
            page = pageInfo.nextPage();
        }
        Map params = new HashMap();
        params.put("userid", String.valueOf(userId));
        params.put("pageindex", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageInfo.pageSize));
        ParamsLoader request = new ParamsLoader("http://api.forum.example/api/forum/usertopiclist", params, initload, false);
        request.addCallback(new PostResponseListener(this, request));
        request.addListener(new ResponseListener(this));
        // The full-screen hint covers the list, so it appears only before the first page and only
        // when no cached rows are showing.
        if (loadingHintView != null && !loaded && !hasCache) {
            loadingHintView.setVisibility(View.VISIBLE);
        }
        // With cached rows showing, the pull header animation is stopped for the initial load.
        if(!loaded && hasCache){
        	pullToRefreshView.stopHeaderRefresh();
        }
        request.load();
    }

    @Override
    public final void onRefresh() {
        refreshing = true;
        loadData(false);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        // State 0 is SCROLL_STATE_IDLE. The count includes the footer, so with 10 topics load-more
        // starts when position 10, the footer, is visible.
        if (state == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            loadData(true);
        }
    }

    @Override
    public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back:
			// The back button switches the host back to its main page; any host other than
			// UserHomeActivity is cast to UserHomeOtherActivity.
			if(getActivity() instanceof UserHomeActivity){
				((UserHomeActivity)getActivity()).showMainFragment();
			}
			else{
				((UserHomeOtherActivity)getActivity()).showHomeFragment();
			}
			break;
		case R.id.iv_header_publish_right:
			{
				// Publishing needs a logged-in user, so the login screen opens instead.
				if (!CLApp.isLoggedIn()) {
					LoginActivity.start(context);
					break;
				}
				Intent intent = new Intent();
				intent.setClass(context, PublishActivity.class);
				context.startActivity(intent);
				break;
			}
		case R.id.rl_common_null:
			// The retry listener is cleared before loading, so repeated taps on the empty view
			// start no extra loads.
			emptyView.setOnClickListener(null);
			loadData(true);
			break;
		}
    }


    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
    	// the loading footer is also a list item
    	if (position >= items.size()) {
    		return;
    	}
    	
    	ForumTopic item = (ForumTopic) items.get(position);
		
		Intent intent = new Intent(context, CommonDetailActivity.class);
		intent.putExtra("INTENT_KEY_1", item.getTopicId());
		// 2 marks the id as a topic id for CommonDetailActivity, as MyReplyFragment does for post
		// replies.
		intent.putExtra("INTENT_KEY_2", 2);
		context.startActivity(intent);
    }

    /**
     * Ends the full-screen hint and the pull animation after a failed load.
     */
    final void hideLoading() {
        loadingHintView.setVisibility(View.GONE);
        pullToRefreshView.refreshFinished();
    }

    /**
     * Lets the next page load again after a failed load.
     */
    final void allowLoadMore() {
        // Clearing both flags lets the requesting guard in loadData pass again and makes the next
        // load ask for the next page instead of page 1.
        requesting = false;
        refreshing = false;
    }

    final void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    boolean isSelf = false;
    /**
     * True while rows from the cache are shown and no server page has replaced them.
     */
    boolean hasCache = false;
}
