/*
 * Builds the list page once, reading its kind and tag from the arguments, then makes a
 * ShierPaginatedList whose success and error callbacks drive the views. loadList starts the first
 * load and every retry from the error view; pull-refresh and changeType reuse the same list by
 * resetting the cyid parameter and calling refresh. The requesting, refreshing and loaded flags
 * from BaseFragment carry the state between calls: the loading hint shows only until a first page
 * arrives, and the refresh count only after a pull-refresh. release unregisters the adapter's
 * receiver.
 */
package com.braletia.cryptolalia.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.aa;
import com.a.a.u;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.ShierListAdapter;
import com.braletia.cryptolalia.chat.ViewAnimator;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ShierPaginatedList;
import com.braletia.cryptolalia.ui.BaseActivity;
import com.braletia.cryptolalia.ui.MainActivity;
import com.braletia.cryptolalia.util.ToastUtil;
import com.braletia.cryptolalia.view.OnRefreshListener;
import com.braletia.cryptolalia.view.PullToRefreshView;

/**
 * A feed of shiers of one kind (the "SHIER_TYPE_KEY" argument), for one tag when
 * "SHIER_TAG_KEY" is given. My own shiers (MyData) can be deleted from the list.
 */
public class ShierListFragment extends ShierBaseFragment implements View.OnClickListener, OnRefreshListener {
    private ShierType type;
    private int tagId;
    ListView listView;
    PullToRefreshView refreshView;
    View emptyView;
    TextView emptyText;
    View loadingHint;
    TextView refreshCountView;
    ShierPaginatedList paginatedList;
    ShierListAdapter adapter;

    @Override
    protected View createView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.layout_shier_list, null);
        Bundle args = getArguments();
        // The argument must be an exact ShierType name; a missing or unknown name throws here and
        // the page is not built.
        type = ShierType.valueOf(args.getString("SHIER_TYPE_KEY"));
        // 0 means no tag, and loadList then leaves the tagid parameter out.
        tagId = args.getInt("SHIER_TAG_KEY", 0);
        listView = (ListView) rootView.findViewById(R.id.lv_shier);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_refresh_view);
        refreshView.setRefreshListener(this);
        emptyView = rootView.findViewById(R.id.rl_common_null);
        emptyText = (TextView) rootView.findViewById(R.id.tv_common_null);
        loadingHint = rootView.findViewById(R.id.detail_loading_hint);
        refreshCountView = (TextView) rootView.findViewById(R.id.tv_refresh_count);
        // Runs after every view field is found, because the callbacks and loadList itself use
        // them.
        loadList();
        return rootView;
    }

    private void loadList() {
        // A new list and adapter are made on each call, so a retry from the error view starts over
        // instead of adding callbacks to the old list.
        paginatedList = new ShierPaginatedList("http://api.service.example/api/forum/summarylist", true, true, false, true);
        paginatedList.putParam("type", String.valueOf(type.getValue()));
        paginatedList.putParam("cyid", "-1");
        if (tagId != 0) {
            paginatedList.putParam("tagid", String.valueOf(tagId));
        }
        paginatedList.addCallback(new ChangeListener() {
            @Override
            public void onChanged() {
                onListLoaded();
            }
        });
        paginatedList.addListener(new u() {
            @Override
            public void a(aa error) {
                onListFailed(error);
            }
        });
        requesting = true;
        // Once a page has arrived the current items stay in view, so the hint is only for the very
        // first load.
        if (!loaded) {
            loadingHint.setVisibility(View.VISIBLE);
        }
        adapter = new ShierListAdapter(getActivity(), paginatedList, type == ShierType.MyData, this);
        listView.setAdapter(adapter);
        paginatedList.reload();
    }

    private void onListLoaded() {
        requesting = false;
        loadingHint.setVisibility(View.GONE);
        updateView();
        // Set after every success, which replaces the error text that onListFailed may have left
        // in the same view.
        emptyText.setText("还没有事儿");
        if (refreshing) {
            refreshing = false;
            refreshView.refreshFinished();
            // Picks alert_refresh_true when the refresh brought new items, else
            // alert_refresh_false, then fades the count out.
            refreshCountView.setText(paginatedList.getNewItemCount() > 0 ? R.string.alert_refresh_true : R.string.alert_refresh_false);
            ViewAnimator.getInstance().fadeOut(refreshCountView);
        }
        // Set last, so any later loadList call skips the loading hint.
        loaded = true;
        // Only the ChoicenessData feed hosted in MainActivity clears that activity's new-data
        // icon.
        if (type == ShierType.ChoicenessData && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideNewDataIcon();
        }
    }

    private void onListFailed(aa error) {
        requesting = false;
        refreshing = false;
        loadingHint.setVisibility(View.GONE);
        refreshView.refreshFinished();
        // The error view and its retry click are set only when the list is empty; with items
        // already shown the toast alone tells the user.
        if (paginatedList.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(Html.fromHtml(getString(R.string.tv_error_refreh)));
            emptyView.setOnClickListener(this);
        }
        ToastUtil.getInstance(context).showError(error);
    }

    /**
     * Sets the kind of shiers and loads the list again from page 1, even when the last page was
     * reached; a cached page 1 of that kind shows first.
     */
    public final void changeType(ShierType type, boolean fromCache) {
        // The kind goes into the field and into the list's params, since refresh sends the params,
        // not the field.
        setType(type);
        paginatedList.putParam("type", String.valueOf(type.getValue()));
        paginatedList.putParam("cyid", "-1");
        paginatedList.refresh();
    }

    /**
     * Sets the kind of shiers the next load asks for.
     */
    public final void setType(ShierType type) {
        this.type = type;
    }

    /**
     * Redraws after an item changed, showing the empty view when none is left.
     */
    public final void updateView() {
        // Example: 0 items shows the empty view, and 1 or more hides it.
        emptyView.setVisibility(paginatedList.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public final void showLoading() {
        ((BaseActivity) getActivity()).showLoading();
    }

    public final void hideLoading() {
        ((BaseActivity) getActivity()).hideLoading();
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // The same cyid value as in loadList, so a pull-refresh asks from the same start as a
        // first load.
        paginatedList.putParam("cyid", "-1");
        paginatedList.refresh();
    }

    @Override
    public void refresh() {
        // Only a list that failed is loaded again; nothing happens when it loaded fine or was
        // never made.
        if (paginatedList != null && paginatedList.hasError()) {
            refreshView.startHeaderRefresh();
        }
    }

    @Override
    public void release() {
        if (adapter != null) {
            // The adapter is null when release comes before createView ran.
            adapter.unregisterReceiver();
        }
        super.release();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_common_null) {
            // Cleared before loading so more taps start no more loads; onListFailed sets it again
            // if this load fails too.
            emptyView.setOnClickListener(null);
            loadList();
        }
    }
}
