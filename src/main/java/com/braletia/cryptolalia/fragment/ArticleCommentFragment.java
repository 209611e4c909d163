/*
 * Shows the comment list of the article held by the host ArticleDetailActivity, with
 * pull-to-refresh, paging as the list scrolls to its end, a cached first page shown before the
 * network answers, and a publish button. onCreate reads the article and registers
 * commentChangeReceiver, and createView builds the views, posts any cached text to PlateUpdateTask
 * and starts the first request. loadComments sends each page request through ParamsLoader. The
 * static helpers take the fragment as an argument, so other classes in the package can change
 * refreshing, cacheLoaded and the loading views. The flags refreshing, cacheLoaded, requesting and
 * loaded together decide which spinner shows and which page is asked for.
 */
package com.braletia.cryptolalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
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
import com.braletia.cryptolalia.adapter.CommentListAdapter;
import com.braletia.cryptolalia.chat.ViewAnimator;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.Pagination;
import com.braletia.cryptolalia.res.AritcleRes.AritcleItemRes;
import com.braletia.cryptolalia.ui.ArticleDetailActivity;
import com.braletia.cryptolalia.ui.CommentPublishActivity;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.util.CacheUtils;
import com.braletia.cryptolalia.util.ToastUtil;
import com.braletia.cryptolalia.view.OnRefreshListener;
import com.braletia.cryptolalia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章评论列表
 */
public final class ArticleCommentFragment extends ShierBaseFragment implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {
	/** rootview */
	private View rootView;
	/** listview */
	ListView commentList;
	/** 评论adapter */
	CommentListAdapter commentAdapter;
	/** 空属性view */
	View emptyView;
	/** 底部加载view */
	View footerLoading;
	/** pull刷新 */
	PullToRefreshView pullRefreshView;
	/** 数量提示 */
	TextView refreshCountText;
	/** 空属性view */
	TextView emptyText;
	/** 加载提示view */
	View loadingHint;
	/** header加载提示view */
	View headerLoading;

	/**
	 * Set in onCreate from the host activity; createView and loadComments read its id, so onCreate
	 * must have run before either.
	 */
	AritcleItemRes article;

	/**
	 * Page state read by loadComments and refreshList; its reachedEnd flag stops scroll loads and
	 * removes the footer.
	 */
	Pagination paging;
	/**
	 * Handed to CommentListAdapter at construction; refreshList reads its size to choose between
	 * the list and the empty view.
	 */
	List comments;
	/**
	 * True while cached comments are on screen; it keeps the full-screen loading hint hidden on
	 * the first request.
	 */
	boolean cacheLoaded = false;
	/**
	 * True from onRefresh until stopRefreshing; while set, loadComments asks for page 1, skips the
	 * end-of-list check and leaves the footer hidden.
	 */
	boolean refreshing = false;
	int pendingCount = 0;
	/**
	 * When true, loadComments shows headerLoading and keeps the full-screen hint hidden.
	 */
	boolean showHeaderLoading = false;

	/**
	 * Row whose report label was last toggled, so toggleReportVisibility can hide that label when
	 * a different row is tapped.
	 */
	private View selectedItemView;

	@Override
	protected View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.layout_article_comment_list, null);
		paging = new Pagination();

		// 设置获取list
		comments = new ArrayList();
		commentAdapter = new CommentListAdapter(getActivity(), comments);
		commentAdapter.setCallback(new PostListCallback(this));
		commentAdapter.setListener(new CommentPageLoader(this));
		commentList = (ListView) rootView.findViewById(R.id.lv_article_comment);

		// 初始化foot
		footerLoading = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_loading,
				null);
		// LayoutParams sizes are in pixels, so the spinner is 24 by 24 px, centred in the footer.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(24, 24);
		param.gravity = Gravity.CENTER;
		footerLoading.findViewById(R.id.progressbar).setLayoutParams(param);
		footerLoading.setBackgroundColor(getActivity().getResources().getColor(
				android.R.color.transparent));
		footerLoading.setVisibility(View.GONE);
		// Added before setAdapter, which older ListView versions require; isSelectable false keeps
		// taps on the footer from reaching onItemClick.
		commentList.addFooterView(footerLoading, null, false);

		commentList.setAdapter(commentAdapter);
		commentList.setOnItemClickListener(this);
		commentList.setOnScrollListener(this);

		emptyView = rootView.findViewById(R.id.rl_common_null);
		refreshCountText = (TextView) rootView.findViewById(R.id.tv_refresh_count);
		headerLoading = rootView.findViewById(R.id.pb_header_loading);
		emptyText = (TextView) rootView.findViewById(R.id.tv_common_null);
		emptyText.setText("暂无评论");
		loadingHint = rootView.findViewById(R.id.detail_loading_hint);

		pullRefreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_refresh_view);
		pullRefreshView.setRefreshListener(this);

		TextView headerTvTitle = (TextView) rootView.findViewById(R.id.tv_header_title);
		headerTvTitle.setText("贴士评论");
		rootView.findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.iv_header_back).setOnClickListener(this);

		TextView headerTvPublish = (TextView) rootView.findViewById(R.id.header_tv_publish);
		headerTvPublish.setVisibility(View.VISIBLE);
		headerTvPublish.setOnClickListener(this);
		headerTvPublish.setText("评论");
		// 获取缓存
		String url = CacheUtils.getCache("http://api.service.example/api/article/commentlist"
				+ article.id);
		if (!TextUtils.isEmpty(url)) {
			// The cached text is applied 100 ms later on the main handler, but cacheLoaded is set
			// at once so the loadComments call below already sees it.
			CLApp.getInstance().getMainHandler().postDelayed(new PlateUpdateTask(this, url), 100L);
			cacheLoaded = true;
		}

		// Fresh data is requested even when a cached page was found.
		loadComments(true);

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_CHANGE_MY_COMMENT");
		// Registered here and removed in release; the two calls pair up for this receiver.
		CLApp.getInstance().registerAppReceiver(intentFilter, commentChangeReceiver);
		// The cast throws ClassCastException if the host is any other activity type.
		article = ((ArticleDetailActivity) getActivity()).getArticle();
	}

	@Override
	public void onRefresh() {
		// Set before the call so the request asks for page 1 and passes the end-of-list check.
		refreshing = true;
		loadComments(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back:
			((ArticleDetailActivity) getActivity()).showDetailFragment();
			break;
		case R.id.header_tv_publish:
			// When CLApp.isLoggedIn() returns false, LoginActivity opens instead of the
			// publish screen.
			if (!CLApp.isLoggedIn()) {
				LoginActivity.start(context);
				return;
			}
			Intent intent = new Intent(getHostContext(), CommentPublishActivity.class);
			intent.putExtra("INTENT_KEY_1", article.id);
			intent.putExtra("INTENT_KEY_2", 3);
			// Started through the activity, so the result with request code 100 goes to the
			// activity's onActivityResult rather than this fragment's.
			getActivity().startActivityForResult(intent, 100);
			break;
		case R.id.rl_common_null:
			// Clearing the listener first stops repeated taps from sending more loads;
			// showErrorHint sets it again after a failure.
			emptyView.setOnClickListener(null);
			loadComments(true);
		default:
			break;
		}
	}

	@Override
	public void release() {
		CLApp.getInstance().unregisterReceiverSafely(commentChangeReceiver);
		super.release();
	}

	void loadComments(boolean isSwitch) {
		// At most one request runs at a time; scroll events during a load are dropped.
		if (requesting) {
			return;
		}
		// After the last page, a scroll load only ends the pull animation and shows a toast, while
		// a pull refresh still goes through.
		if (paging.reachedEnd && !refreshing) {
			pullRefreshView.refreshFinished();
			ToastUtil.getInstance(getHostContext()).show("已经加载完");
			return;
		}
		// The footer spinner shows only after the first page has loaded and not during a pull,
		// which has its own animation.
		if (footerLoading != null && loaded && !refreshing) {
			footerLoading.setVisibility(View.VISIBLE);
		}
		requesting = true;
		paging.nextPage();
		// A pull refresh asks for page 1; other loads use the number returned by
		// paging.nextPage().
		int pageIndex = 1;
		if (!refreshing) {
			pageIndex = paging.nextPage();
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("artid", String.valueOf(article.id));
		params.put("pageindex", String.valueOf(pageIndex));
		params.put("pagesize", String.valueOf(paging.pageSize));

		if (showHeaderLoading) {
			headerLoading.setVisibility(View.VISIBLE);
		}
		// isSwitch is passed through unchanged: createView, scroll loads and the retry tap pass
		// true, onRefresh passes false.
		final ParamsLoader request = new ParamsLoader(
				"http://api.service.example/api/article/commentlist", params, isSwitch, false);
		// The callback gets the request itself so it can read the result when the load completes.
		request.addCallback(new CommentLoadCallback(this, request));
		request.addListener(new FragmentErrorListener(this));
		// The full-screen hint appears only for a first load with nothing cached and no header
		// spinner.
		if (loadingHint != null && !loaded && !cacheLoaded && !showHeaderLoading) {
			loadingHint.setVisibility(View.VISIBLE);
		}
		// While cached rows show and no page has loaded yet, the pull header animation is stopped
		// instead of running over them.
		if (!loaded && cacheLoaded) {
			pullRefreshView.stopHeaderRefresh();
		}
		request.load();
	}

	/**
	 * These static helpers take the fragment as an argument so other classes in the package can
	 * change its state.
	 */
	static void setShowingCache(ArticleCommentFragment fragment, boolean showing) {
		fragment.cacheLoaded = showing;
	}

	/**
	 * Shows the refresh tip: new comments arrived, or nothing new.
	 */
	static void onRefreshFinished(ArticleCommentFragment fragment, boolean changed) {
		fragment.refreshCountText.setText(changed ? R.string.alert_refresh_true : R.string.alert_refresh_false);
		ViewAnimator.getInstance().fadeOut(fragment.refreshCountText);
	}

	static void stopRefreshing(ArticleCommentFragment fragment) {
		// Cleared before the animation ends, so the next scroll load uses normal paging again.
		fragment.refreshing = false;
		fragment.pullRefreshView.refreshFinished();
	}

	/**
	 * Ends a failed load: hides the spinners and stops the pull animation.
	 */
	static void finishLoading(ArticleCommentFragment fragment) {
		// Reads views assigned only in createView, so it needs createView to have run.
		fragment.footerLoading.setVisibility(View.GONE);
		fragment.loadingHint.setVisibility(View.GONE);
		stopRefreshing(fragment);
	}

	/**
	 * While the empty view shows, turns it into a retry button.
	 */
	static void showErrorHint(ArticleCommentFragment fragment) {
		if (fragment.emptyView.getVisibility() == View.VISIBLE) {
			// The error text is stored as HTML and rendered through Html.fromHtml.
			fragment.emptyText.setText(Html.fromHtml(fragment.getString(R.string.tv_error_refreh)));
			fragment.emptyView.setOnClickListener(fragment);
		}
	}

	/**
	 * Settles the list after a load: the empty view shows only without comments, and the footer
	 * goes once the last page is in.
	 */
	final void refreshList(Object unused) {
		loadingHint.setVisibility(View.GONE);
		// Zero comments shows the empty view with its text; one or more hides it.
		emptyView.setVisibility(comments.size() == 0 ? View.VISIBLE : View.GONE);
		footerLoading.setVisibility(View.GONE);
		if (paging.reachedEnd) {
			// Once removed, the footer no longer counts in getCount, so the scroll check compares
			// against the last comment row.
			commentList.removeFooterView(footerLoading);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer while attached, so with 20 comments the load fires when
		// position 20, the footer, is visible as scrolling stops.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
			loadComments(true);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		toggleReportVisibility(view);
	}

	/**
	 * Shows or hides the report label on the tapped row and hides it on the previously tapped row,
	 * so at most one label is shown. Does nothing when CLApp.isLoggedIn() is false.
	 */
	private void toggleReportVisibility(View view) {
		if (!CLApp.isLoggedIn()) {
			return;
		}
		// Tapping a different row first hides the label on the previous row; tapping the same row
		// falls through to the toggle below.
		if (selectedItemView != null && selectedItemView != view) {
			selectedItemView.findViewById(R.id.item_article_comment_tv_jubao).setVisibility(
					View.GONE);
		}
		if (view != null) {
			View reportView = view.findViewById(R.id.item_article_comment_tv_jubao);
			if (reportView.getVisibility() == View.VISIBLE) {
				reportView.setVisibility(View.GONE);
			} else {
				reportView.setVisibility(View.VISIBLE);
			}
		}
		selectedItemView = view;
	}

	/**
	 * Field initializers run before any constructor body, so the receiver already exists when
	 * onCreate registers it.
	 */
	private BroadcastReceiver commentChangeReceiver = new ChangeCommentReceiver(this);
}
