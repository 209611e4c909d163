/*
 * Lists the topics of one forum board, whose id must arrive as the INTENT_KEY_1 extra; a value of
 * 0 throws. onCreate wires the views and calls loadTopics. loadTopics builds a paginated list of
 * 30 per page with sort=0, attaches TopicDataListener and TopicResponseListener, reloads it and
 * binds it to the list view through TopicListAdapter. Several static methods take the activity as
 * an argument and update its views and flags. onLoadFinished resets the loading state and the
 * empty view. Pull-to-refresh, the network callback and a successful publish refresh the list;
 * publishing and joining first require a logged-in user.
 */
package com.braletia.cryptolalia.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.TopicListAdapter;
import com.braletia.cryptolalia.chat.ForumPlateRepository;
import com.braletia.cryptolalia.chat.ViewAnimator;
import com.braletia.cryptolalia.chat.SessionManager;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.res.ForumPlateItemRes;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.util.ToastUtil;
import com.braletia.cryptolalia.view.OnRefreshListener;
import com.braletia.cryptolalia.view.PageToolBarView;
import com.braletia.cryptolalia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity implements View.OnClickListener,
		OnRefreshListener {

	// KEY_1 - 必设字段，版位ID，

	ForumPlateItemRes forumPlate;
	ResourcePaginatedList topicList;
	ListView topicListView;
	View emptyLayout;
	private View headerBackView;
	TextView titleView;
	TextView refreshCountView;
	private View detailLoadingView;
	private PullToRefreshView pullRefreshView;
	private int forumId;
	/**
	 * Set by onLoadFinished; refreshTitle reads the board record and binds the toolbar only while
	 * this is still false.
	 */
	boolean hasLoaded = false;
	/**
	 * Makes loadTopics return early until onLoadFinished clears it, so a second request cannot
	 * start while one is pending.
	 */
	private boolean requested;
	PageToolBarView pageToolBar;
	TextView emptyTextView;
	private boolean isOnline;
	String cachedTitle = null;
	/**
	 * Cleared by showLoadError and set by onLoadFinished; loadTopics shows detailLoadingView only
	 * while it is false.
	 */
	boolean loading;
	
	/**
	 * Request code handed to LoginActivity.startForResult whenever an action needs a logged-in
	 * user.
	 */
	private final int requestLogin = 50;

	/**
	 * Filled in onCreate and passed with sortLabels to pageToolBar.bind in refreshTitle; the
	 * labels contain <br> tags.
	 */
	View.OnClickListener[] sortListeners = new View.OnClickListener[2];
	String[] sortLabels = new String[] { "发表<br>排序", "回复<br>排序", "发表" };
	private TopicListAdapter topicAdapter;
	private TopicActivity activity;

	/**
	 * Set by setLoading and cleared in onLoadFinished.
	 */
	boolean needsRefresh;

	// 显示下拉刷新结果提示
	static void setDetailLoading(TopicActivity activity, boolean refreshed) {
		// Picks the success or failure text for the refresh count view, which ViewAnimator then
		// fades out.
		if (refreshed) {
			activity.refreshCountView.setText(R.string.alert_refresh_true);
		} else {
			activity.refreshCountView.setText(R.string.alert_refresh_false);
		}
		ViewAnimator.getInstance().fadeOut(activity.refreshCountView);
	}

	private void loadTopics() {
		if (requested) {
			return;
		}

		// Each call creates a new list object and binds a fresh adapter to it after reload() has
		// been started.
		topicList = new ResourcePaginatedList("http://api.service.example/api/forum/topiclist",
				false, true, false, true);
		topicList.setPageSize(30);
		topicList.putParam("forumid", String.valueOf(forumId));
		topicList.putParam("sort", String.valueOf(0));

		topicList.addCallback(new TopicDataListener(this));
		topicList.addListener(new TopicResponseListener(this));
		// Set before reload() so any call arriving while the request is pending returns early.
		requested = true;
		if (detailLoadingView != null && !loading) {
			detailLoadingView.setVisibility(View.VISIBLE);
		}
		topicList.reload();
		topicAdapter = new TopicListAdapter(activity,topicList);
		topicListView.setAdapter(topicAdapter);
	}

	static void setLoading(TopicActivity activity, boolean changed) {
		activity.needsRefresh = true;
	}

	// 首次加载时从第一项取版块信息，并初始化排序工具栏
	static void refreshTitle(TopicActivity activity) {
		if (!activity.hasLoaded) {
			// Item 0 becomes the board record only when it is a ForumPlateItemRes; otherwise
			// forumPlate keeps its previous value, which may be null.
			Object first = activity.topicList.getItem(0);
			if (first != null && first instanceof ForumPlateItemRes) {
				activity.forumPlate = (ForumPlateItemRes) activity.topicList.getItem(0);
			}
			activity.pageToolBar.bind(activity.sortListeners, activity.sortLabels,
					activity.topicList);
		}
	}

	static void showLoadError(TopicActivity activity) {
		activity.loading = false;
		// The retry text and click handler are set only while the empty view is showing. A click
		// reaches onClick's rl_common_null case, which removes the handler and calls loadTopics
		// again.
		if (activity.emptyLayout.getVisibility() == View.VISIBLE) {
			String text = activity.getResources().getString(R.string.tv_error_refreh);
			activity.emptyTextView.setText(Html.fromHtml(text));
			activity.emptyLayout.setOnClickListener(activity);
		}
	}

	public final void onLoadFinished() {
		if (detailLoadingView != null) {
			detailLoadingView.setVisibility(View.GONE);
		}
		pullRefreshView.refreshFinished();
		loading = true;
		needsRefresh = false;
		hasLoaded = true;
		if (topicList.isFromCache()) {
			pullRefreshView.stopHeaderRefresh();
		}
		// An empty result shows the empty view with a placeholder text; any items hide it.
		if (topicList == null || topicList.getItemCount() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyTextView.setText("暂无事儿");
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
		// Clearing this re-enables loadTopics.
		requested = false;
		// When the list reports a change, scrolling to the top is posted to the main handler
		// rather than run inline.
		if (topicList.consumeListChanged()) {

			CLApp.getInstance().getMainHandler()
					.post(new TopicScrollToTopTask(this));
		}
	}

	public final void publishTopic(ForumPlateItemRes destPlate) {
		// Checks run in order: login, then membership of destPlate, then its minimum level against
		// the user's level. A null destPlate skips both board checks. Example: minLevel 3 with
		// user level 2 shows the level toast; user level 3 passes.
		if(!CLApp.getInstance().isLoggedIn()){
			LoginActivity.startForResult(activity, requestLogin);
			return;
		}
		if (destPlate != null && !ForumPlateRepository.getInstance(activity).isJoined(
				destPlate.id)) {
			ToastUtil.getInstance(activity).show("尚未加入该圈子");
			return;
		}
		if (destPlate != null
				&& destPlate.minLevel > SessionManager.getInstance(activity)
						.getUser().level) {
			ToastUtil.getInstance(activity).show("你目前的等级不足,还不能发事儿哦，努力赚积分吧");
		} else {
			Intent intent = new Intent(activity, PublishActivity.class);
			// The publish screen receives 2 as INTENT_KEY_1 and this board id as INTENT_KEY_2;
			// request code 100 is the one onActivityResult checks.
			intent.putExtra("INTENT_KEY_1", 2);
			intent.putExtra("INTENT_KEY_2", forumId);
			activity.startActivityForResult(intent, 100);
		}
	}

	public final void submitPost(boolean join, LoadStateListener rl) {
		if(!CLApp.getInstance().isLoggedIn()){
			LoginActivity.startForResult(activity,	requestLogin);
			return;
		}
		ForumPlateRepository invoker = ForumPlateRepository
				.getInstance(activity);
		List<LoadStateListener> callbackList = new ArrayList<LoadStateListener>();
		callbackList.add(rl);
		callbackList.add(new TopicRefreshStateListener(this));
		// The join flag is written into forumPlate (1 to join, 0 to leave) before toggleJoin runs
		// with both the caller's listener and TopicRefreshStateListener.
		forumPlate.isJoin = join ? 1 : 0;
		invoker.toggleJoin(forumPlate, callbackList);
	}

	@Override
	public final void onNetworkAvailable() {

		// Skips the refresh when the activity was online at creation or no list exists yet.
		if (isOnline || topicList == null) {
			return;
		}
		topicList.refresh();
	}

	@Override
	protected final void registerNetworkReceiver() {

		IntentFilter filter = new IntentFilter();
		// The user-info receiver is registered through CLApp before the base class registers its
		// own; unregisterNetworkReceiver releases both.
		filter.addAction("ACTION_USER_INFO_CHANGE");
		CLApp.getInstance().registerAppReceiver(filter,
				userInfoReceiver);
		super.registerNetworkReceiver();
	};

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected final void unregisterNetworkReceiver() {

		CLApp.getInstance().unregisterReceiverSafely(userInfoReceiver);
		super.unregisterNetworkReceiver();
	}

	private BroadcastReceiver userInfoReceiver = new TopicUserInfoReceiver(this);


	@Override
	public final void onRefresh() {
		// Pull-to-refresh work is deferred by 500 ms to TopicRefreshTask on the main handler.
		CLApp.getInstance().getMainHandler()
				.postDelayed(new TopicRefreshTask(this), 500);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 200 from the request-100 publish screen refreshes the list, and only while
		// its parameters contain a sort key.
		if (requestCode == 100
				&& resultCode == 200
				&& topicList.getParams().containsKey("sort")) {
			topicList.refresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back:
			finish();
			break;
		case R.id.header_tv_publish:
			publishTopic(forumPlate);
			break;
		case R.id.rl_common_null:
			emptyLayout.setOnClickListener(null);
			loadTopics();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_topic);
		activity = this;
		registerNetworkReceiver();
		// A missing extra also yields 0, so the activity cannot start without a board id.
		forumId = getIntent().getIntExtra("INTENT_KEY_1", 0);
		if (forumId == 0) {
			throw new IllegalArgumentException("forumid is 0");
		}
		// isOnline records only the state at creation, and onNetworkAvailable relies on it.
		if (NetworkUtils.isNetworkAvailable()) {
			isOnline = true;
		}

		pageToolBar = (PageToolBarView) findViewById(R.id.page_tool_view);
		sortListeners[0] = new TopicTopBarClickListener(this);
		sortListeners[1] = new TopicLoginClickListener(this);

		pageToolBar.setCallback(new TopicStateListener(this));
		topicListView = (ListView) findViewById(R.id.lv_topic);
		emptyLayout = findViewById(R.id.rl_common_null);
		detailLoadingView = findViewById(R.id.detail_loading_hint);
		loadingView = findViewById(R.id.pb_header_loading);
		pullRefreshView = (PullToRefreshView) this
				.findViewById(R.id.pull_refresh_view);
		pullRefreshView.setRefreshListener(this);

		emptyTextView = (TextView) findViewById(R.id.tv_common_null);
		titleView = (TextView) findViewById(R.id.tv_header_title);
		titleView.setText("事儿列表");
		refreshCountView = (TextView) findViewById(R.id.tv_refresh_count);
		// The loading hint is forced visible before the first load.
		if (detailLoadingView.getVisibility() != View.VISIBLE) {
			detailLoadingView.setVisibility(View.VISIBLE);
		}
		headerBackView = findViewById(R.id.iv_header_back);
		headerBackView.setOnClickListener(this);
		headerBackView.setVisibility(View.VISIBLE);
		loadTopics();
	}

	@Override
	protected void onDestroy() {
		// Receivers are released before super.onDestroy; the adapter unregisters its own receiver
		// only if it was created.
		this.unregisterNetworkReceiver();
		if(topicAdapter!=null){
			topicAdapter.unregisterReceiver();
		}
		super.onDestroy();
	}

}
