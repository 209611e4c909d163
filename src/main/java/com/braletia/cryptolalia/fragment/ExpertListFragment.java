/*
 * Shows a ranked list of experts for one ExpertType, taken from the fragment arguments, in a
 * pull-to-refresh list. createView registers a broadcast receiver, resolves the type and calls
 * requestList. requestList builds a ResourcePaginatedList, attaches ExpertLoadListener and
 * ExpertResponseListener, starts the load and wraps the list in an ExpertAdapter. Those listeners,
 * along with LoadMoreTask, LoadMoreCallback and ScrollToTopTask, reach back into the
 * package-private fields here to update the loading hint, the empty layout and the refresh header.
 * release drops the receiver registered in createView and the adapter's receiver.
 */
package com.braletia.cryptolalia.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.ExpertAdapter;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.view.OnRefreshListener;
import com.braletia.cryptolalia.view.PullToRefreshView;

public class ExpertListFragment extends ShierBaseFragment implements View.OnClickListener, OnRefreshListener {
    private View rootView;
    /**
     * Set once in createView from the "EXPERT_LIST_FRAGMENT_TYPE" argument; its getValue() becomes
     * the "type" request parameter.
     */
    private ExpertType pageType;
    /**
     * True only if the network was available when the view was created; nothing here updates it
     * afterwards.
     */
    private boolean isOnline;
    private BroadcastReceiver refreshReceiver; // ACTION_CHANGE_MY_COMMENT
    /**
     * Becomes true after the first load or response callback; while it is false, requestList shows
     * the loading hint.
     */
    boolean loaded = false;
    View loadingHint;
    ListView listView;
    PullToRefreshView refreshView;
    ResourcePaginatedList expertList;
    ExpertAdapter adapter;
    View emptyLayout;
    TextView emptyText;
    TextView refreshCountView;

    public ExpertListFragment() {
        super();
        this.refreshReceiver = new ExpertReceiver(this);
    }

    @Override protected final View createView(LayoutInflater inflater) {
        this.rootView = inflater.inflate(R.layout.layout_expert, null);
        IntentFilter intent = new IntentFilter();
        intent.addAction("ACTION_CHANGE_MY_COMMENT");
        CLApp.getInstance().registerAppReceiver(intent, this.refreshReceiver);
        if (NetworkUtils.isNetworkAvailable()) {
            this.isOnline = true;
        }
        Bundle arguments = this.getArguments();
        // getArguments() must be non-null here. A missing or empty name leaves pageType null, so
        // the check below throws. A name that matches no constant makes Enum.valueOf throw
        // instead: for example, "health" does not match Health.
        String typeName = arguments.getString("EXPERT_LIST_FRAGMENT_TYPE");
        if (!TextUtils.isEmpty(typeName)) {
            this.pageType = (ExpertType) Enum.valueOf(ExpertType.class, typeName);
        }
        if (this.pageType == null) {
            throw new IllegalStateException("mCurrentPageType is null");
        }
        this.loadingHint = this.rootView.findViewById(R.id.detail_loading_hint);
        this.listView = (ListView) this.rootView.findViewById(R.id.lv_expert);
        this.refreshView = (PullToRefreshView) this.rootView.findViewById(R.id.pull_refresh_view);
        this.emptyLayout = this.rootView.findViewById(R.id.rl_common_null);
        this.emptyText = (TextView) this.rootView.findViewById(R.id.tv_common_null);
        this.refreshView.setRefreshListener(this);
        this.refreshCountView = (TextView) this.rootView.findViewById(R.id.tv_refresh_count);
        // requestList replaces adapter, so the adapter is set on the list only after it returns;
        // setting it earlier would attach null on the first pass.
        requestList();
        this.listView.setAdapter(this.adapter);
        return this.rootView;
    }

    private void requestList() {
        // Each call builds a new list object with a page size of 100, so callbacks registered on
        // the previous list stay with that old list.
        this.expertList = new ResourcePaginatedList("http://api.service.example/api/user/userranklist", false, true, false);
        this.expertList.setPageSize(100);
        this.expertList.putParam("type", String.valueOf(this.pageType.getValue()));
        this.expertList.addCallback(new ExpertLoadListener(this));
        this.expertList.addListener(new ExpertResponseListener(this));
        this.requesting = true;
        if (this.loadingHint != null && !this.loaded) {
            this.loadingHint.setVisibility(View.VISIBLE);
        }
        // reload starts before the adapter exists; the listeners reach the adapter only through
        // owner.adapter, which they check for null.
        this.expertList.reload();
        this.adapter = new ExpertAdapter(this.getActivity(), this.expertList);
    }

    @Override public final void onRefresh() {
        // The refresh is deferred 500 ms on the main handler; LoadMoreTask then adds a one-shot
        // LoadMoreCallback before refreshing the list.
        CLApp.getInstance().getMainHandler().postDelayed(new LoadMoreTask(this), 500L);
    }

    @Override public final void release() {
        // Pairs with the registerAppReceiver call in createView.
        CLApp.getInstance().unregisterReceiverSafely(this.refreshReceiver);
        if (this.adapter != null) {
            this.adapter.unregisterReceiver();
        }
        super.release();
    }

    @Override public final void refresh() {
        if (!this.isOnline || this.expertList.getQueue() != null) {
            if (this.expertList != null) {
                this.refreshView.startHeaderRefresh();
            }
        }
    }

    @Override public void onClick(View v) {
        // Rapid repeat taps are rejected with a toast before any view is handled.
        if (ClickGuard.isFastClick()) {
            Toast.makeText(this.context, R.string.toast_setting_tofast, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.rl_common_null: // refresh the list
                // Only ExpertResponseListener attaches this listener, when the list is empty.
                // Clearing it stops repeat taps from starting overlapping reloads; the next empty
                // response attaches it again.
                this.emptyLayout.setOnClickListener(null);
                this.requestList();
                this.listView.setAdapter(this.adapter);
                break;
            default:
                break;
        }
    }
}
