/*
 * Shows a pull-to-refresh list of forum plates for one PlateType, chosen by the
 * PLATE_FRAGMENT_TYPE argument. createView reads the arguments and bindViews finds the views.
 * loadPlates then creates a fresh ResourcePaginatedList with PlateListCallback and
 * PlateErrorListener attached, plus a new adapter that the caller sets on listView. Those handlers
 * update the package fields shared here. Pull-to-refresh goes through PlateRetryTask, and
 * PlateReceiver reloads on user and join broadcasts.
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

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.ForumPlateAdapter;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.ui.BaseActivity;
import com.braletia.cryptolalia.ui.UserHomeOtherActivity;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.cryptolalia.view.PullToRefreshView;

public class PlateListFragment extends ShierBaseFragment implements View.OnClickListener,
        com.braletia.cryptolalia.view.OnRefreshListener {

    PullToRefreshView refreshView;
    ListView listView;
    ForumPlateAdapter adapter;
    View loadingHint;
    View emptyView;
    /**
     * Set once from the arguments. It decides the request parameters, the empty text and which
     * broadcasts reload the list.
     */
    PlateType pageType;
    /**
     * Replaced on every loadPlates call, so the handlers and the adapter belong to the latest
     * load.
     */
    ResourcePaginatedList paginatedList;
    TextView emptyText, refreshCountText;
    PreferenceHelper preferences;
    /**
     * Becomes true when a load finishes in either handler. After that, loadPlates no longer shows
     * the loading hint.
     */
    boolean loadFinished = false;
    /**
     * From the IS_LOGIN_USER argument; only when it is true do the handlers choose the empty text
     * by login state.
     */
    boolean isLoginUser = false;
    /**
     * Only used by UserJoinPlate. 0 means not set and is replaced with the current user's id.
     */
    int userId ;
    private View rootView;
    private BaseActivity activity;
    private boolean isOnline;
    /**
     * Registered in onCreate for every instance. release unregisters it.
     */
    private BroadcastReceiver receiver = new PlateReceiver(this);
//    页面内容最后一个Thread刷新时的页面内容
    String lastRefreshMark = null;

    /**
     * A new adapter is built on each call, so the caller must set it on listView afterwards, as
     * createView and PlateRefreshTask do. fromCache is true for the first load and false for a
     * broadcast reload.
     */
    void loadPlates(boolean fromCache) {
        String url;
        if (pageType == PlateType.UserJoinPlate) {
            url = "http://api.service.example/api/forum/userforumlist";
        } else {
            url = "http://api.service.example/api/forum/forumlist";
        }
        paginatedList = new ResourcePaginatedList(url, true, fromCache,
                false, true);
        requestPlates();
        requesting = true;
        if (loadingHint != null && !loadFinished) {
            loadingHint.setVisibility(View.VISIBLE);
        }
        // Built after the request has started and bound to the new list and page type.
        adapter = new ForumPlateAdapter(activity, paginatedList, pageType);
    }

    final void bindViews() {
        loadingHint = rootView.findViewById(R.id.detail_loading_hint);
        listView = (ListView) rootView.findViewById(R.id.lv_plate_reply);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_refresh_view);
        emptyView = rootView.findViewById(R.id.rl_common_null);
        emptyText = (TextView) rootView.findViewById(R.id.tv_common_null);
        refreshCountText = (TextView) rootView.findViewById(R.id.tv_refresh_count);
        refreshView.setRefreshListener(this);
        // Default empty text until a handler replaces it.
        if (pageType == PlateType.UserJoinPlate)
            emptyText.setText("她尚未加入圈子");
        else {
            emptyText.setText("暂无圈子");

        }
    }
    private void requestPlates() {
        if (pageType == PlateType.UserJoinPlate) {
            // UserJoinPlate sends only the user id, so its code 2 is never sent; AllPlate sends
            // type 0 and HotPlate sends type 1.
            paginatedList.putParam("userid", String.valueOf(userId));
        }
        else {
            paginatedList.putParam("type", String.valueOf(pageType.getCode()));
        }
        // Up to 50 plates per page.
        paginatedList.setPageSize(50);
        // Attached to the list that loadPlates has just created, so each load gets one pair of
        // these handlers.
        paginatedList.addCallback(new PlateListCallback(this));
        paginatedList.addListener(new PlateErrorListener(this));
        paginatedList.reload();
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        activity = (BaseActivity) getActivity();
        preferences = PreferenceHelper.getInstance(activity);
        rootView = inflater.inflate(R.layout.layout_plate, null);
        if (NetworkUtils.isNetworkAvailable()) {
            isOnline = true;
        }
        String pageTypeStr = getArguments().getString("PLATE_FRAGMENT_TYPE");
        isLoginUser = getArguments().getBoolean("IS_LOGIN_USER");
        // A missing or empty type leaves pageType null and ends in IllegalStateException. A name
        // that is not a PlateType constant makes valueOf throw IllegalArgumentException.
        if (!TextUtils.isEmpty(pageTypeStr)) {
            pageType = PlateType.valueOf(pageTypeStr);
        }
        if (pageType == null) {
            throw new IllegalStateException("mCurrentPageType is null");
        }
        if (pageType == PlateType.UserJoinPlate) {
            userId = getArguments().getInt("PLATE_FRAGMENT_USER_ID");
            // A user id of 0 means the signed-in user's own list with no header. Any other id
            // shows a header with a back button, titled by whether that id is the current user's.
            if (userId == 0) {
                userId = CLApp.getInstance().getCurrentUserId();
            } else {
//        设置标题
                rootView.findViewById(R.id.header_panel).setVisibility(View.VISIBLE);
                View backIv = rootView.findViewById(R.id.iv_header_back);
                backIv.setVisibility(View.VISIBLE);
                backIv.setOnClickListener(this);
                TextView headerTitle = (TextView) rootView.findViewById(R.id.tv_header_title);
                if (CLApp.getInstance().getCurrentUserId() == userId) {
                    headerTitle.setText("我加入的圈子");
                } else {
                    headerTitle.setText("她加入的圈子");
                }
                rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.color_commont_bg));
            }
        }
        bindViews();
        loadPlates(true);
        // The adapter exists only after loadPlates, so this line must come after it.
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public final void refresh() {
        if (isOnline && paginatedList.getQueue() == null
                || paginatedList == null) {
            return;
        }
        refreshView.startHeaderRefresh();
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh waits 500 ms, then PlateRetryTask refreshes the current list.
        CLApp.getInstance().getMainHandler().postDelayed(new PlateRetryTask(this), 500);
    }

    @Override
    public final void release() {
        // adapter is null until loadPlates has run.
        if (adapter != null) {
            adapter.unregisterReceiver();
        }
        CLApp.getInstance().unregisterReceiverSafely(receiver);
        super.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                ((UserHomeOtherActivity) getActivity()).showHomeFragment();
                break;
            case R.id.rl_common_null:
                // The listener set by PlateErrorListener is removed before reloading, so more taps
                // do nothing until another error sets it again.
                emptyView.setOnClickListener(null);
                paginatedList.reload();
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_USER_INFO_CHANGE");
        filter.addAction("ACTION_USER_JOIN_PLATE");
        // PlateReceiver reloads on user-info changes and refreshes the joined-plates page when a
        // plate is joined.
        CLApp.getInstance().registerAppReceiver(filter, receiver);
    }
}
