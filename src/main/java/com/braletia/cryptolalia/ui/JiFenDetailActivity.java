/*
 * Points history screen: a pull-to-refresh list backed by a ResourcePaginatedList fetched from the
 * server. onCreate builds the header and views, then requestContents creates the list, attaches
 * listener classes, reloads it and binds PointsDetailAdapter. The listeners report back through
 * onDataLoaded on success and the static updateEmptyView and setRefreshing otherwise; loaded,
 * requested and hasData are the state they share. The network receiver registered in onCreate is
 * released in onDestroy along with the adapter's receiver.
 */
package com.braletia.cryptolalia.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.PointsDetailAdapter;
import com.braletia.cryptolalia.chat.ViewAnimator;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.view.OnRefreshListener;
import com.braletia.cryptolalia.view.PullToRefreshView;
import com.braletia.cryptolalia.view.RefreshListView;

public class JiFenDetailActivity extends BaseActivity implements
		View.OnClickListener, OnRefreshListener {

	private RefreshListView listView;
	TextView refreshCountText;

	private PointsDetailAdapter adapter;
	private PullToRefreshView refreshView;
	ResourcePaginatedList resourceList;

	private boolean isOnline;
	String pendingUrl = null;
	boolean hasData = false;

	View emptyView;
	TextView emptyText;

	private boolean requested;
	boolean loaded;
	private View loadingHint;

	/**
	 * Shows the refresh-result message for success or failure, then fades the text out through
	 * ViewAnimator.
	 */
	static void setRefreshing(JiFenDetailActivity activity, boolean success) {
		if (success) {
			activity.refreshCountText.setText(R.string.alert_refresh_true);
		} else {
			activity.refreshCountText.setText(R.string.alert_refresh_false);
		}
		ViewAnimator.getInstance().fadeOut(activity.refreshCountText);
	}

	/**
	 * Clears loaded; only when the empty view is already showing does it switch to the error text
	 * and become tappable, and a tap is handled as rl_common_null in onClick to retry.
	 */
	static void updateEmptyView(JiFenDetailActivity activity) {
		activity.loaded = false;
		if (activity.emptyView.getVisibility() == View.VISIBLE) {
			String string = activity.getResources().getString(
					R.string.tv_error_refreh);
			activity.emptyText.setText(Html.fromHtml(string));
			activity.emptyView.setOnClickListener(activity);
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Hides the hint, ends the pull refresh, marks data as loaded, and shows the empty view only
	 * when the list has no items. Clearing requested at the end lets requestContents run again.
	 */
	public final void onDataLoaded() {
		if (loadingHint != null) {
			loadingHint.setVisibility(View.GONE);
		}
		refreshView.refreshFinished();
		loaded = true;
		hasData = true;
		if (resourceList.isFromCache()) {
			refreshView.stopHeaderRefresh();
		}
		if (resourceList != null && resourceList.getItemCount() != 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		requested = false;
	}

	@Override
	public final void onNetworkAvailable() {
		// isOnline is true only when a network was available at creation. Load more refreshes only
		// when it is false.
		if (!isOnline && resourceList != null)
			resourceList.refresh();
	}

	@Override
	public final void onRefresh() {
		// The refresh is deferred by 500 ms through JiFenDetailRefreshTask on the main handler.
		CLApp.getInstance().getMainHandler()
				.postDelayed(new JiFenDetailRefreshTask(this), 500);
	}

	/**
	 * Holds this; set in onCreate before requestContents and onClick use it.
	 */
	JiFenDetailActivity self;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back:
			finish();
			break;
		case R.id.jifen_detail_torule:
			IntegralDescriptionActivity.start(self);
			break;
		case R.id.rl_common_null:
			// The listener is removed before refreshing, so repeated taps start no further
			// refreshes until updateEmptyView restores it.
			emptyView.setOnClickListener(null);
			resourceList.refresh();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_jifen_detail);
		self = this;
		registerNetworkReceiver();
		// Records only whether a network was available at this moment; it is never updated
		// afterwards.
		if (NetworkUtils.isNetworkAvailable())
			isOnline = true;
		listView = (RefreshListView) findViewById(R.id.lv_comment);
		emptyView = findViewById(R.id.rl_common_null);
		loadingHint = findViewById(R.id.detail_loading_hint);
		loadingView = findViewById(R.id.pb_header_loading);
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		refreshView.setRefreshListener(this);
		emptyText = (TextView) findViewById(R.id.tv_common_null);
		emptyText.setText("暂无积分记录");
		refreshCountText = (TextView) findViewById(R.id.tv_refresh_count);
		TextView titleText = ((TextView) findViewById(R.id.tv_header_title));
		titleText.setText("获取积分历史记录");
		if (loadingHint.getVisibility() != View.VISIBLE) {
			loadingHint.setVisibility(View.VISIBLE);
		}

		View backButton = findViewById(R.id.iv_header_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		
		findViewById(R.id.jifen_detail_torule).setOnClickListener(this);

		requestContents(self);
	}

	private void requestContents(JiFenDetailActivity activity) {
		// requested allows one request at a time; onDataLoaded clears it.
		if (!requested) {
			String url = "http://api.service.example/api/user/jifenlist";
			resourceList = new ResourcePaginatedList(url, true, true, false,
					true);
			resourceList.addCallback(new JiFenDetailDataListener(activity));
			resourceList
					.addListener(new JiFenDetailErrorListener(activity));
			requested = true;
			// The hint shows only while nothing has loaded yet.
			if (loadingHint != null && !loaded) {
				loadingHint.setVisibility(View.VISIBLE);
			}
			// The adapter is built on the same list object that reload() fills.
			resourceList.reload();
			adapter = new PointsDetailAdapter(self, resourceList);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void onDestroy() {
		// Both receivers are released before super.onDestroy().
		adapter.unregisterReceiver();
		unregisterNetworkReceiver();
		super.onDestroy();
	}

}
