/*
 * Shows the current user's own replies as a paged list, for post topics, articles or shier items
 * depending on replyType, with pull-to-refresh and load-more. createView builds the views, shows
 * any cached first page, then calls loadData. loadData sends a ParamsLoader request whose
 * ReplyResponseListener or ReplyErrorListener writes results back into this fragment's
 * package-visible fields. The requesting flag lets only one load run at a time. A broadcast with
 * ACTION_REPLY_TYPE_CHANGE, handled by ReplyTypeReceiver, switches replyType and repeats the
 * cache-then-network sequence.
 */
package com.braletia.cryptolalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.PostReplyAdapter;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.CommentDetail;
import com.braletia.cryptolalia.model.CommentDetailPage;
import com.braletia.cryptolalia.model.Pagination;
import com.braletia.cryptolalia.res.AritcleRes;
import com.braletia.cryptolalia.ui.ArticleDetailActivity;
import com.braletia.cryptolalia.ui.CommonDetailActivity;
import com.braletia.cryptolalia.util.CacheUtils;
import com.braletia.cryptolalia.view.OnRefreshListener;
import com.braletia.cryptolalia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyReplyFragment extends ShierBaseFragment implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {

	View loadingHintView;
	TextView refreshCountText;

	PostReplyAdapter adapter;
	/**
	 * Backing list shared with the adapter; the response listeners clear and fill it in place, and
	 * only initAdapter replaces it, together with the adapter.
	 */
	List items;
	ListView listView;
	View footerView;
	Pagination pageInfo;

	PullToRefreshView pullToRefreshView;

	View emptyView;
	TextView emptyText;

	/**
	 * Endpoint for the current replyType. loadFromCache reassigns it and the response listener
	 * uses it in the cache key, so it must be set before loadData runs.
	 */
	String url = "http://api.forum.example/api/forum/mypostlist";
	/**
	 * Highest first-row id seen so far; a refresh whose first row is not above it counts as
	 * nothing new.
	 */
	int lastId = 0;
	int type = 0;
	/**
	 * Values for replyType: 0 post topics, 1 articles, 2 shier items; each picks the endpoint in
	 * loadFromCache and the screen opened in onItemClick.
	 */
	public static int REPLY_TYPE_POST = 0;
	public static int REPLY_TYPE_ARTICLE = 1;
	public static int REPLY_TYPE_SHIER = 2;


	private View rootView;
	@Override
	protected final View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.layout_my_reply_post, null);
		type = getArguments().getInt("type", 0);
		replyType = getArguments().getInt("reply_type", 0);
		// initAdapter builds the adapter with type and replyType, so both arguments are read
		// before it.
		initAdapter();
		listView = (ListView) rootView.findViewById(R.id.lv_post_my_reply);
		footerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_loading, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(24, 24);
		params.gravity = Gravity.CENTER;
		footerView.findViewById(R.id.progressbar).setLayoutParams(params);
		footerView.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
		// Hidden until the first page arrives; loadData shows it only once loaded is true.
		footerView.setVisibility(View.GONE);
		// 加上加载更多
		listView.addFooterView(footerView);
		listView.setOnScrollListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// 下拉刷新
		pullToRefreshView = (PullToRefreshView) rootView
				.findViewById(R.id.pull_refresh_view);
		pullToRefreshView.setRefreshListener(this);

		refreshCountText = (TextView) rootView.findViewById(R.id.tv_refresh_count);
		loadingHintView = rootView.findViewById(R.id.detail_loading_hint);
		emptyView = rootView.findViewById(R.id.rl_common_null);
		emptyText = (TextView) rootView.findViewById(R.id.tv_common_null);


		// The cache comes first because loadFromCache also picks url for replyType, and loadData
		// requests with that url.
		loadFromCache();
		loadData(true);
		return rootView;
	}

	final void initAdapter() {
		pageInfo = new Pagination();
		items = new ArrayList();
		adapter = new PostReplyAdapter(getActivity(), items, type,replyType);
		adapter.setCallback(new ReplyListCallback(this));
	}

	void loadData(boolean initload) {
		if (requesting) {
			return;
		}
		requesting = true;
		int page;
		// A pull refresh restarts at page 1 so new rows are fetched; scrolling down asks pageInfo
		// for the following page.
		if (refreshing) {
			page = 1;
		} else {
			page = pageInfo.nextPage();
		}
		Map params = new HashMap();
		params.put("type", String.valueOf(type));
		params.put("pageindex", String.valueOf(page));
		params.put("pagesize", String.valueOf(pageInfo.pageSize));
		ParamsLoader request = new ParamsLoader(url, params, initload, false);
		request.addCallback(new ReplyResponseListener(this, request));
		request.addListener(new ReplyErrorListener(this));
		// Before the first page arrives the full-screen hint shows; after that only the footer
		// spinner does, so load-more does not cover the list.
		if (loadingHintView != null && !loaded) {
			loadingHintView.setVisibility(View.VISIBLE);
		}
		if (footerView != null && loaded) {
			footerView.setVisibility(View.VISIBLE);
		}
		// With cached rows already on screen and no server page yet, the pull header animation is
		// stopped instead of running over them.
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
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		// State 0 is SCROLL_STATE_IDLE. getCount includes the footer, so with 20 rows the count is
		// 21 and load-more starts when position 20 is visible.
		if (state == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
			// 上拉加载更多
			loadData(true);
		}
	}


	@Override
	public void onItemClick(AdapterView view, View itemView, int position, long id) {


		// Rejects taps on the footer, whose position equals items.size().
		if (items == null || items.size() <= 0 ||position > items.size()-1) {
			return;
		}
		CommentDetail item = (CommentDetail) items.get(position);

		if(replyType == REPLY_TYPE_SHIER){


			openDetail(item.getSid(), 1);
		}else if(replyType == REPLY_TYPE_ARTICLE){

			int artId = item.getArtId();
			AritcleRes.AritcleItemRes artItem = new AritcleRes.AritcleItemRes();
			artItem.id = artId;
			Intent i = new Intent(getActivity(), ArticleDetailActivity.class);
			i.putExtra("KEY_ARTCLE_ITEM",artItem);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}else{
			openDetail(item.getTopicId(), 2);
		}

	}


	/**
	 * Registered in onCreate and unregistered in release; it calls back into this fragment when
	 * the reply type changes.
	 */
	private BroadcastReceiver replyTypeReceiver = new ReplyTypeReceiver(this);
	int replyType = REPLY_TYPE_POST;

	private void openDetail(int id,int type){
		// The second extra tells CommonDetailActivity the kind of id: 1 for a shier item and 2 for
		// a topic, as chosen in onItemClick.
		Intent intent = new Intent(context, CommonDetailActivity.class);
		intent.putExtra("INTENT_KEY_1", id);
		intent.putExtra("INTENT_KEY_2", type);
		context.startActivity(intent);
	}

	@Override
	public final void release() {
		CLApp.getInstance().unregisterReceiverSafely(replyTypeReceiver);
		super.release();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_REPLY_TYPE_CHANGE");
		CLApp.getInstance().registerAppReceiver(filter, replyTypeReceiver);
	}

	boolean hasCache = false;
	final void loadFromCache() {
		
		if(replyType == REPLY_TYPE_POST){
			url = "http://api.forum.example/api/forum/mypostlist";
		}
		if(replyType == REPLY_TYPE_ARTICLE){
			url = "http://api.forum.example/api/article/mycommentlist";
		}
		if(replyType == REPLY_TYPE_SHIER){
			url = "http://api.service.example/api/shier/mycommentlist";
		}
		
		int userId =  CLApp.getCurrentUserId();
		// The key joins url, type and user id, the same key ReplyResponseListener saves under, so
		// each endpoint, type and user has its own entry.
		String cache = CacheUtils.getCache(url + type + userId);
		if (!TextUtils.isEmpty(cache)) {
			CommentDetailPage page = CommentDetailPage.fromJson(cache);
			// An empty cached list does not count. hasCache is set only when rows were shown, and
			// ReplyResponseListener clears those rows when the first server page arrives.
			if (page != null && page.getList() != null
					&& page.getList().size() != 0) {
				items.clear();
				items.addAll(page.getList());
				adapter.notifyDataSetChanged();
				hasCache = true;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back:
			getActivity().finish();
			break;
		case R.id.rl_common_null:
			// ReplyErrorListener sets this listener as a retry. It is removed first so repeated
			// taps start no more loads until a later error sets it again.
			emptyView.setOnClickListener(null);
			loadData(true);
			break;
		}
	}

}
