/*
 * Shows the audit list in a pull-to-refresh list view. loadAudits builds a ResourcePaginatedList
 * for the audit endpoint, attaches success and error listeners, starts the reload and binds the
 * list to a MyVerifiedAdapter. The loaded flag stops it from building a second list while one is
 * live. A pull schedules a RefreshRunnable; onRefreshStarted then hides the loading hint, shows or
 * hides the empty view by item count and clears loaded. After a load error the empty view becomes
 * a retry button that runs loadAudits again. The static helpers take the activity as a parameter
 * so the listener classes can update its views.
 */
package com.braletia.cryptolalia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.MyVerifiedAdapter;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.chat.ViewAnimator;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.view.OnRefreshListener;
import com.braletia.cryptolalia.view.PullToRefreshView;
import com.braletia.cryptolalia.view.RefreshListView;

public class MyVerifiedActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {

    RefreshListView listView;
    private MyVerifiedAdapter listAdapter;

    TextView emptyText;
    TextView refreshCountText;
    View emptyView;
    private View loadingHint;
    private PullToRefreshView pullRefreshView;

    /**
     * Set only in onCreate, and only if the network was up at start. onNetworkAvailable refreshes
     * the list only while this is still false.
     */
    private boolean isOnline;
    ResourcePaginatedList auditList;
    /**
     * True once loadAudits has built a list. onRefreshStarted and the retry click clear it so that
     * the next loadAudits call builds a new list.
     */
    private boolean loaded;
    /**
     * Set true when a pull refresh starts and false after a load error. While it is true,
     * loadAudits does not show the loading hint.
     */
    boolean refreshing;
    MyVerifiedActivity host;
    boolean hasRefreshed = false;
    String pendingQuery = null;

    // Shows whether the refresh brought new data.
    static void showRefreshResult(MyVerifiedActivity activity, boolean refreshed) {
        if (refreshed) {
            activity.refreshCountText.setText(R.string.alert_refresh_true);
        } else {
            activity.refreshCountText.setText(R.string.alert_refresh_false);
        }
        // The message fades out on its own instead of staying on screen.
        ViewAnimator.getInstance().fadeOut(activity.refreshCountText);
    }

    // Shows the error text on the empty view and lets a click retry.
    static void showLoadError(MyVerifiedActivity activity) {
        activity.refreshing = false;
        // The retry text and click are attached only when the empty view is already showing. With
        // rows on screen, an error only resets refreshing.
        if (activity.emptyView.getVisibility() == View.VISIBLE) {
            String string = activity.getResources().getString(R.string.tv_error_refreh);
            // The error string is parsed as HTML, so any markup in the resource is rendered.
            activity.emptyText.setText(Html.fromHtml(string));
            activity.emptyView.setOnClickListener(activity);
        }
    }

    @Override
    protected void onDestroy() {
        // listAdapter is created by loadAudits during onCreate, so it exists here. Its receiver is
        // unregistered before the base network receiver.
        this.listAdapter.unregisterReceiver();
        super.unregisterNetworkReceiver();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_verified);
        this.host = this;
        super.registerNetworkReceiver();
        // isOnline stays false when there is no network at start, which lets onNetworkAvailable
        // refresh the list later.
        if (NetworkUtils.isNetworkAvailable()) {
            this.isOnline = true;
        }
        this.listView = (RefreshListView) findViewById(R.id.lv_comment);
        this.emptyView = findViewById(R.id.rl_common_null);
        this.loadingHint = findViewById(R.id.detail_loading_hint);
        this.loadingView = findViewById(R.id.pb_header_loading);

        this.pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        this.pullRefreshView.setRefreshListener(this);
        this.emptyText = (TextView) findViewById(R.id.tv_common_null);
        this.emptyText.setText("暂无审核");
        this.refreshCountText = (TextView) findViewById(R.id.tv_refresh_count);
        ((TextView) findViewById(R.id.tv_header_title)).setText("我审核的");
        // The hint stays visible until onRefreshStarted hides it.
        if (this.loadingHint.getVisibility() != View.VISIBLE) {
            this.loadingHint.setVisibility(View.VISIBLE);
        }
        View imageView = findViewById(R.id.iv_header_back);
        imageView.setOnClickListener(this);
        imageView.setVisibility(View.VISIBLE);
        loadAudits();
    }

    private void loadAudits() {
        if (!this.loaded) {
            this.auditList = new ResourcePaginatedList("http://api.service.example/api/forum/myauditlist", false, true, false, true);
            this.auditList.addCallback(new SelectedItemListener(this));
            this.auditList.addListener(new VerifiedErrorListener(this));
            this.loaded = true;
            // The hint is shown only when its view exists and no pull refresh is in progress.
            if (!(this.loadingHint == null || this.refreshing)) {
                this.loadingHint.setVisibility(View.VISIBLE);
            }
            this.auditList.reload();
            // The adapter is created after reload has been started and works on the same list
            // object.
            this.listAdapter = new MyVerifiedAdapter(this.host, this.auditList);
            this.listView.setAdapter(this.listAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                return;
            case R.id.rl_common_null:
                // Removing the click listener first stops repeated taps from starting several
                // reloads. The old adapter's receiver is unregistered because loadAudits creates a
                // new adapter.
                this.emptyView.setOnClickListener(null);
                this.listAdapter.unregisterReceiver();
                this.loaded = false;
                loadAudits();
                return;
            default:
                return;
        }
    }

    /**
     * Resets the screen after a refresh: it hides the hint, ends the pull animation, and marks
     * refreshing and hasRefreshed.
     */
    public final void onRefreshStarted() {
        if (this.loadingHint != null) {
            this.loadingHint.setVisibility(View.GONE);
        }
        this.pullRefreshView.refreshFinished();
        this.refreshing = true;
        this.hasRefreshed = true;
        // When the data came from cache, the header refresh animation is stopped too.
        if (this.auditList.isFromCache()) {
            this.pullRefreshView.stopHeaderRefresh();
        }
        // A null list or 0 items shows the empty view with the text set in onCreate; 1 or more
        // items hides it.
        if (this.auditList == null || this.auditList.getItemCount() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
        if (this.auditList != null && this.auditList.getItemCount() > 0) {
            // Scrolling back to the top is posted on the main handler to run 100 ms later, and
            // only when there are items.
            CLApp.getInstance().getMainHandler().postDelayed(new ScrollToTopRunnable(this), 100);
        }
        // Clearing loaded lets a later retry click build a new list.
        this.loaded = false;
    }

    @Override
    public final void onRefresh() {
        // RefreshRunnable runs 500 ms after the pull starts.
        CLApp.getInstance().getMainHandler().postDelayed(new RefreshRunnable(this), 500);
    }

    @Override
    public final void onNetworkAvailable() {
        if (!this.isOnline && this.auditList != null) {
            this.auditList.refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh happens only for request code 100 with result code 200, and only when the
        // list's params contain "sort".
        if (requestCode == 100 && resultCode == 200 && this.auditList.getParams().containsKey("sort")) {
            this.auditList.refresh();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
