/*
 * Shows a forum topic and its comments in a pull-to-refresh list, with a header menu for favorite,
 * share and report, and a button to write a comment. onCreate reads the topic id, reply mode and
 * favorite state from the intent, wires the views and calls loadComments. loadComments creates a
 * paged ResourcePaginatedList for the topic, registers a callback and an error listener, reloads
 * it and attaches a CommentAdapter. The requested flag keeps loadComments from starting a second
 * request until onRequestFinished clears it. onRequestFinished also hides the hints, shows or
 * hides the empty view and schedules a scroll. The static helpers take the activity as host and
 * update its flags, refresh hint, popup menu and error text.
 */
package com.braletia.cryptolalia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.CommentAdapter;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.chat.ViewAnimator;
import com.braletia.cryptolalia.res.CommentItemRes;
import com.braletia.cryptolalia.res.TopicItemRes;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.view.OnRefreshListener;
import com.braletia.cryptolalia.view.PageToolBarView;
import com.braletia.cryptolalia.view.PullToRefreshView;
import com.braletia.cryptolalia.view.RefreshListView;

public class CommonDetailActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener {
	CommonDetailActivity detailActivity;
	CommentAdapter commentAdapter;
	ResourcePaginatedList commentList;
	RefreshListView commentListView;
	ImageView menuButton;
	private View loadingHint;
	/**
	 * Two slots, filled in onCreate and handed to pageToolBar.bind together with sortLabels.
	 */
	View.OnClickListener[] menuListeners = new View.OnClickListener[2];
	PopupWindow menuPopup;
	PageToolBarView pageToolBar;
	private PullToRefreshView pullRefreshView;
	TextView refreshCountText;

	/**
	 * Three sort labels, passed to pageToolBar.bind in updateEmptyView.
	 */
	String[] sortLabels = {"顺序", "倒序", "回复"};
	String pendingTag = null;
	/**
	 * Set true by onRequestFinished and false by showLoadError; while it is true, loadComments
	 * does not show loadingHint.
	 */
	boolean refreshing;
	int replyMode;
	/**
	 * Set true by onRequestFinished; updateEmptyView binds the tool bar and builds the menu only
	 * while it is false.
	 */
	boolean stale = false;
	/**
	 * Favorite state from the intent, -1 when absent; any other value overrides the topic's own
	 * favorite flag in updateEmptyView.
	 */
	int favoriteState = -1;
	boolean loadingMore = false;
	TextView emptyText;
	View emptyView;

	private int topicId;
	/**
	 * True from the moment loadComments starts a request until onRequestFinished, so a second
	 * loadComments in between does nothing.
	 */
	private boolean requested;
	TopicItemRes topic;
	private boolean isOnline;

	/**
	 * Picks the true or false refresh alert text, then hands refreshCountText to ViewAnimator.
	 */
	static void setRefreshing(CommonDetailActivity host, boolean refreshed) {
		if (refreshed) {
			host.refreshCountText.setText(R.string.alert_refresh_true);
		} else {
			host.refreshCountText.setText(R.string.alert_refresh_false);
		}
		ViewAnimator.getInstance().fadeOut(host.refreshCountText);
	}

	private void loadComments() {
		if (!this.requested) {
			// Each pass builds a fresh list with 30 items per page, the topicid from the intent,
			// and sort fixed at 1.
			this.commentList = new ResourcePaginatedList("http://api.service.example/api/forum/postlist", false, true, false, true);
			this.commentList.setPageSize(30);
			this.commentList.putParam("topicid", String.valueOf(this.topicId));
			this.commentList.putParam("sort", String.valueOf(1));
			this.commentList.addCallback(new CommonDetailDataListener(this));
			this.commentList.addListener(new CommonDetailErrorListener(this));
			this.requested = true;
			// The hint is shown only while refreshing is false; once onRequestFinished has set it,
			// later loads leave the hint hidden until showLoadError clears the flag.
			if (!(this.loadingHint == null || this.refreshing)) {
				this.loadingHint.setVisibility(View.VISIBLE);
			}
			this.commentList.reload();
			// The adapter is built after reload, from the same list and the reply mode taken from
			// the intent.
			this.commentAdapter = new CommentAdapter(this.detailActivity, this.commentList, this.replyMode);
			this.commentListView.setAdapter(this.commentAdapter);
		}
	}

	static void markLoadingMore(CommonDetailActivity host, boolean hasMore) {
		host.loadingMore = true;
	}

	static void dismissMenu(CommonDetailActivity host) {
		if (host.menuPopup != null) {
			// Animation style 0 means no animation, and update applies it to the showing popup so
			// that dismiss closes it at once.
			host.menuPopup.setAnimationStyle(0);
			host.menuPopup.update();
			host.menuPopup.dismiss();
		}
	}

	// Binds the tool bar and builds the header menu (favorite, share, report) for the topic.
	static void updateEmptyView(CommonDetailActivity host) {
		if (!host.stale) {
			host.pageToolBar.bind(host.menuListeners, host.sortLabels, host.commentList);
			CommentItemRes firstComment = null;
			TopicItemRes topicItem = null;
			// Item 0 is taken as the topic and item 1 as its first comment, so with fewer than two
			// items no menu button is set up.
			if (host.commentList.getItemCount() > 1) {
				firstComment = (CommentItemRes) host.commentList.getItem(1);
				topicItem = (TopicItemRes) host.commentList.getItem(0);
			}
			if (host.favoriteState != -1 && topicItem != null) {
				topicItem.favorite = host.favoriteState;
			}
			if (topicItem != null) {
				View.OnClickListener[] listeners = {new FavoriteClickListener(host, topicItem),
						new ShareClickListener(host, topicItem, firstComment), new ReportClickListener(host, topicItem)};
				boolean favorited = topicItem.favorite == 1;
				// The popup is built only once. Later calls keep its first labels and listeners,
				// so the favorite text reflects the state at build time, e.g. favorite 1 shows 取消.
				if (host.menuPopup == null) {
					LinearLayout layout = new LinearLayout(host.activity);
					layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setBackgroundResource(R.drawable.head_menu_bg);
					// Each item is 48 by 34 dp with 3 dp top and bottom padding; all three items
					// share this one params object.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ClickGuard.dpToPx(host.activity, 48.0F),
							ClickGuard.dpToPx(host.activity, 34.0F));
					int padding = ClickGuard.dpToPx(host.activity, 3.0F);
					TextView favoriteView = new TextView(host.activity);
					if (favorited) {
						favoriteView.setText("取消");
					} else {
						favoriteView.setText("收藏");
					}
					favoriteView.setOnClickListener(listeners[0]);
					favoriteView.setTextSize(16.0F);
					favoriteView.setPadding(0, padding, 0, padding);
					favoriteView.setBackgroundResource(R.drawable.header_menu_item_bg);
					favoriteView.setTextColor(Color.WHITE);
					favoriteView.setLayoutParams(params);
					favoriteView.setGravity(Gravity.CENTER);
					layout.addView(favoriteView);
					// 0.5 dp dividers in a fixed color separate the three items.
					View firstDivider = new View(host.activity);
					firstDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							ClickGuard.dpToPx(host.activity, 0.5F)));
					firstDivider.setBackgroundColor(host.activity.getResources().getColor(R.color.color_7c7671));
					layout.addView(firstDivider);
					TextView shareView = new TextView(host.activity);
					shareView.setText("分享");
					shareView.setOnClickListener(listeners[1]);
					shareView.setTextSize(16.0F);
					shareView.setPadding(0, padding, 0, padding);
					shareView.setBackgroundResource(R.drawable.header_menu_item_bg);
					shareView.setTextColor(Color.WHITE);
					shareView.setLayoutParams(params);
					shareView.setGravity(Gravity.CENTER);
					layout.addView(shareView);
					View secondDivider = new View(host.activity);
					secondDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							ClickGuard.dpToPx(host.activity, 0.5F)));
					secondDivider.setBackgroundColor(host.activity.getResources().getColor(R.color.color_7c7671));
					layout.addView(secondDivider);
					TextView reportView = new TextView(host.activity);
					reportView.setText("举报");
					reportView.setOnClickListener(listeners[2]);
					reportView.setBackgroundResource(R.drawable.header_menu_item_bg);
					reportView.setTextSize(16.0F);
					reportView.setPadding(0, padding, 0, padding);
					reportView.setTextColor(Color.WHITE);
					reportView.setLayoutParams(params);
					reportView.setGravity(Gravity.CENTER);
					layout.addView(reportView);
					host.menuPopup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					host.menuPopup.setOutsideTouchable(true);
					// A background drawable is set so that outside touches can dismiss the popup;
					// a transparent one leaves the layout's own background visible.
					ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
					host.menuPopup.setBackgroundDrawable(drawable);
					host.menuPopup.update();
					host.menuPopup.setTouchable(true);
					host.menuPopup.setFocusable(true);
				}
				// The menu button gets a new listener on every call, even when the popup is
				// reused.
				host.menuButton = (ImageView) host.findViewById(R.id.iv_header_menu);
				host.menuButton.setVisibility(View.VISIBLE);
				host.menuButton.setOnClickListener(new MenuButtonClickListener(host));
			}
		}
	}

	static void showLoadError(CommonDetailActivity host) {
		host.refreshing = false;
		// Only a visible empty view is changed: it gets the error text, parsed as HTML, and the
		// activity as its click listener, so a tap reaches onClick and loads again.
		if (host.emptyView.getVisibility() == View.VISIBLE) {
			String string = host.getResources().getString(R.string.tv_error_refreh);
			host.emptyText.setText(Html.fromHtml(string));
			host.emptyView.setOnClickListener(host);
		}
	}

	public final void onRequestFinished() {
		if (this.loadingHint != null) {
			this.loadingHint.setVisibility(View.GONE);
		}
		this.pullRefreshView.refreshFinished();
		this.refreshing = true;
		this.stale = true;
		this.loadingMore = false;
		// stopHeaderRefresh is called only when the result came from the cache.
		if (this.commentList.isFromCache()) {
			this.pullRefreshView.stopHeaderRefresh();
		}
		// An empty result shows the no-comment text in the empty view.
		if (this.commentList == null || this.commentList.getItemCount() == 0) {
			this.emptyView.setVisibility(View.VISIBLE);
			this.emptyText.setText(R.string.tv_comment_null);
		} else {
			this.emptyView.setVisibility(View.GONE);
		}
		if (this.commentList != null && this.commentList.getItemCount() > 0) {
			// The scroll to the top is posted to the main handler to run 100 ms later rather than
			// at once.
			CLApp.getInstance().getMainHandler().postDelayed(new ScrollToTopTask(this), 100);
		}
		// Clearing the flag lets the next loadComments start a new request.
		this.requested = false;
	}

	/**
	 * Requires CLApp.isLoggedIn() to be true; otherwise the login screen opens. A topic
	 * with status 0 or lower takes no comment.
	 */
	public final void publishComment(CommentItemRes item) {
		if (CLApp.isLoggedIn()) {
			if (this.topic != null && this.topic.status <= 0) {
				return;
			}
			boolean replyToTopic;
			// replyMode 1 maps to INTENT_KEY_2 = 1; any other mode maps to 2.
			if (this.replyMode == 1) {
				replyToTopic = true;
			} else {
				replyToTopic = false;
			}
			Intent i = new Intent(this.detailActivity, CommentPublishActivity.class);
			i.putExtra("INTENT_KEY_1", this.topicId);
			i.putExtra("INTENT_KEY_2", replyToTopic ? 1 : 2);
			if (item != null) {
				i.putExtra("INTENT_KEY_3", item);
				String replyName;
				// An empty author or the literal "null" becomes 匿名, e.g. floor 5 gives
				// "回复&nbsp;&nbsp;5L-匿名:&nbsp;".
				if (TextUtils.isEmpty(item.nickname) || "null".equals(item.nickname)) {
					replyName = "匿名";
				} else {
					replyName = item.nickname;
				}
				i.putExtra("INTENT_KEY_4", "回复&nbsp;&nbsp;" + item.floor + "L-" + replyName + ":&nbsp;");
			}
			// forumId is sent only when not replying to the topic and only when it is nonzero.
			if (!replyToTopic && this.topic != null && this.topic.forumId != 0) {
				i.putExtra("INTENT_KEY_5", this.topic.forumId);
			}
			// Request code 100 is the one matched in onActivityResult.
			this.detailActivity.startActivityForResult(i, 100);
			return;
		}
		LoginActivity.start(this.detailActivity);
	}

	@Override
	public final void onNetworkAvailable() {
		// isOnline is set when the network was up at onCreate, so only a screen opened offline
		// refreshes here.
		if (!this.isOnline && this.commentList != null) {
			this.commentList.refresh();
		}
	}

	@Override
	public void finish() {
        super.finish();
	}

	@Override
	public final void onRefresh() {
		// RefreshTask runs 500 ms after the pull.
		CLApp.getInstance().getMainHandler().postDelayed(new RefreshTask(this), 500);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes only for request 100 with result 200. loadComments always sets sort, so the
		// last check passes once a list exists.
		if (requestCode == 100 && resultCode == 200 && this.commentList.getParams().containsKey("sort")) {
			this.commentList.refresh();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.header_tv_publish: {
				publishComment(null);
				return;
			}
			case R.id.rl_common_null: {
				// The listener is cleared first so that further taps start no loads before
				// showLoadError installs it again.
				this.emptyView.setOnClickListener(null);
				loadComments();
				return;
			}
			case R.id.iv_header_back: {
				finish();
				return;
			}
			default:
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_comments);
		this.detailActivity = this;
		// Paired with unregisterNetworkReceiver in onDestroy.
		super.registerNetworkReceiver();

		this.topicId = getIntent().getIntExtra("INTENT_KEY_1", 0);
		// replyMode defaults to 2 and favoriteState to -1 when the extras are missing.
		this.replyMode = getIntent().getIntExtra("INTENT_KEY_2", 2);
		this.favoriteState = getIntent().getIntExtra("INTENT_KEY_3", -1);

		// A missing or zero topic id stops creation with an IllegalStateException.
		if (this.topicId == 0) {
			throw new IllegalStateException();
		}

		if (NetworkUtils.isNetworkAvailable()) {
			this.isOnline = true;
		}

		this.pageToolBar = (PageToolBarView) findViewById(R.id.page_tool_view);
		this.menuListeners[0] = new CommonDetailClickListener(this);
		this.menuListeners[1] = new LoginRequiredClickListener(this);
		this.pageToolBar.setCallback(new CommonDetailCallback(this));

		this.commentListView = (RefreshListView) findViewById(R.id.lv_comment);
		this.commentListView.setOnScrollListener(new CommonDetailScrollListener(this));
		this.emptyView = findViewById(R.id.rl_common_null);
		this.loadingHint = findViewById(R.id.detail_loading_hint);
		this.loadingView = findViewById(R.id.pb_header_loading);

		this.pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		this.pullRefreshView.setRefreshListener(this);

		this.emptyText = (TextView) findViewById(R.id.tv_common_null);
		this.refreshCountText = (TextView) findViewById(R.id.tv_refresh_count);
		((TextView) findViewById(R.id.tv_header_title)).setText("事儿详情");

		// loadingHint is forced visible before the first request.
		if (this.loadingHint.getVisibility() != View.VISIBLE) {
			this.loadingHint.setVisibility(View.VISIBLE);
		}
		View v = findViewById(R.id.iv_header_back);
		v.setOnClickListener(this);
		v.setVisibility(View.VISIBLE);
		findViewById(R.id.header_tv_publish).setOnClickListener(this);
		// loadComments runs last because it needs commentListView and loadingHint to be found
		// already.
		loadComments();
	}

	@Override
	protected void onDestroy() {
		// commentAdapter is created by loadComments during onCreate.
		this.commentAdapter.unregisterReceiver();
		super.unregisterNetworkReceiver();
		super.onDestroy();
	}
}
