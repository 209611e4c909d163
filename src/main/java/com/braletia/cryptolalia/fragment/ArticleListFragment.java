/*
 * Lists articles in pages of five, with pull-to-refresh. createView registers a receiver for
 * ACTION_CHANGE_MY_COMMENT, notes the network state, binds the views and calls loadList. loadList
 * builds a new paginated list, wires ListLoadCallback2 and ListErrorCallback2, reloads it and
 * attaches a fresh adapter. A pull calls onRefresh, which runs RefreshTask after 500 ms. The
 * views, the loaded flag, currentKey and the inherited requesting flag are shared with these
 * callbacks, and release unregisters both receivers.
 */
package com.braletia.cryptolalia.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.ArticleAdapter;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.ui.BaseActivity;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.view.OnRefreshListener;
import com.braletia.cryptolalia.view.PullToRefreshView;

public class ArticleListFragment extends ShierBaseFragment implements View.OnClickListener, OnRefreshListener {
    ListView listView;
    TextView emptyText;
    PullToRefreshView refreshView;
    private View rootView;
    private boolean isOnline;
    ResourcePaginatedList paginatedList;
    View emptyView;
    ArticleAdapter adapter;
    View loadingHint;
    TextView refreshCountView;
    /**
     * False until the first load succeeds or fails; once true, later loadList calls skip the
     * full-screen loading hint.
     */
    boolean loaded = false;
    /**
     * firstPageContent of the first page last shown; RefreshDoneCallback compares against it to
     * tell whether a refresh brought new content.
     */
    String currentKey = null;
    private BroadcastReceiver commentReceiver = new CommentChangeReceiver(this);

    @Override
    protected final View createView(LayoutInflater inflater) {
        this.rootView = inflater.inflate(R.layout.layout_article_list, null);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CHANGE_MY_COMMENT");
        CLApp.getInstance().registerAppReceiver(filter, this.commentReceiver);
        // Set only when the network is available at creation time; refresh checks it.
        if (NetworkUtils.isNetworkAvailable()) {
            this.isOnline = true;
        }
        this.loadingHint = this.rootView.findViewById(R.id.detail_loading_hint);
        this.listView = (ListView) this.rootView.findViewById(R.id.lv_invitation);
        this.refreshView = (PullToRefreshView) this.rootView.findViewById(R.id.pull_refresh_view);
        this.refreshView.setRefreshListener(this);
        this.emptyView = this.rootView.findViewById(R.id.rl_common_null);
        this.emptyText = (TextView) this.rootView.findViewById(R.id.tv_common_null);
        this.emptyText.setText("暂无推荐");
        this.refreshCountView = (TextView) this.rootView.findViewById(R.id.tv_refresh_count);
        loadList();
        return this.rootView;
    }

    private void loadList() {
        // Each call replaces the list and its callbacks, so a retry starts again from the first
        // page.
        this.paginatedList = new ResourcePaginatedList("http://api.service.example/api/special/list", true, true, false, true);
        this.paginatedList.setPageSize(5);
        this.paginatedList.addCallback(new ListLoadCallback2(this));
        this.paginatedList.addListener(new ListErrorCallback2(this));
        // Set before the load starts; ListLoadCallback2 and ListErrorCallback2 both clear it.
        this.requesting = true;
        if (!(this.loadingHint == null || this.loaded)) {
            this.loadingHint.setVisibility(View.VISIBLE);
        }
        this.paginatedList.reload();
        // The adapter is bound after reload has started; ListErrorCallback2 notifies it only when
        // it is not null.
        this.adapter = new ArticleAdapter((BaseActivity) getActivity(), this.paginatedList);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public final void onRefresh() {
        // Waits 500 ms on the main handler before RefreshTask runs; the pull view is closed later
        // by ListLoadCallback2 or ListErrorCallback2.
        CLApp.getInstance().getMainHandler().postDelayed(new RefreshTask(this), 500);
    }

    @Override
    public final void release() {
        // Pairs the registration in createView; the adapter's own receiver is dropped too, before
        // super.release.
        CLApp.getInstance().unregisterReceiverSafely(this.commentReceiver);
        if (this.adapter != null) {
            this.adapter.unregisterReceiver();
        }
        super.release();
    }

    @Override
    public final void refresh() {
        if (this.isOnline && this.paginatedList.getQueue() == null) {
            return;
        }
        if (this.paginatedList != null) {
            this.refreshView.startHeaderRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickGuard judges too fast only gets a toast.
        if (ClickGuard.isFastClick()) {
            Toast.makeText(this.context, R.string.toast_setting_tofast, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.rl_common_null:
                // ListErrorCallback2 sets this listener; clearing it before reloading keeps
                // repeated taps from stacking loads.
                this.emptyView.setOnClickListener(null);
                loadList();
                return;
            default:
                return;
        }
    }
}
