/*
 * Shows one user's relation list, of the type given in the arguments, with pull-to-refresh and
 * loading of further pages on scroll. onCreateView reads the arguments, builds the list with a
 * loading footer, sets the empty text for the type, fills users from the cache when possible and
 * calls loadPage. loadPage builds a ParamsLoader whose RelationLoadListener and
 * RelationErrorListener update the package-private fields here and clear requesting, which limits
 * loading to one request at a time. Setting refreshing makes loadPage ask for page 1 and makes the
 * load listener replace the rows instead of appending to them.
 */
package com.braletia.cryptolalia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.FansAdapter;
import com.braletia.cryptolalia.chat.MessageManager;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.data.model2.FriendRelation;
import com.braletia.cryptolalia.model.Pagination;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.model.UserInfoPage;
import com.braletia.cryptolalia.ui.UserHomeActivity;
import com.braletia.cryptolalia.ui.UserHomeOtherActivity;
import com.braletia.cryptolalia.util.CacheUtils;
import com.braletia.cryptolalia.view.OnRefreshListener;
import com.braletia.cryptolalia.view.PullToRefreshView;
import com.braletia.cryptolalia.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserRelationFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {

    FansAdapter adapter;
    View emptyView;
    /**
     * From the "isbearing" argument; when true, the back button finishes the activity instead of
     * switching fragments.
     */
    private boolean finishOnBack;
    private boolean forChat;
    /**
     * True while the rows shown came from the cache; it keeps the loading hint hidden, and
     * RelationLoadListener clears it when the first network page arrives.
     */
    boolean fromCache;
    View footerView;
    RefreshListView listView;
    View loadingHeader;
    View loadingHint;
    /**
     * Raw text of the first loaded page, which RelationLoadListener compares against during a
     * refresh to detect an unchanged list.
     */
    String lastResponse;
    /**
     * Created in onCreateView and replaced by RelationLoadListener when a refresh brings changed
     * data.
     */
    Pagination pager;
    private View rootView;
    TextView emptyText;
    PullToRefreshView refreshView;
    TextView refreshCountView;
    int relationType;
    int userId;
    /**
     * Holds UserInfo objects; it is passed to FansAdapter in onCreateView, and the listeners
     * modify it and then call notifyDataSetChanged.
     */
    List users;
    private String title;

    public UserRelationFragment() {
        super();
        this.userId = 0;
        this.relationType = 0;
        this.lastResponse = null;
        this.fromCache = false;
        this.finishOnBack = false;
    }

    /**
     * Starts at most one request at a time: the requesting flag drops calls made while one is
     * running. isReload is passed straight to ParamsLoader.
     */
    void loadPage(boolean isReload) {
        if (!this.requesting) {
            this.requesting = true;
            // An empty view left from an earlier result is hidden while the new request runs; the
            // listeners decide its visibility again.
            if (this.emptyView.getVisibility() == View.VISIBLE) {
                this.emptyView.setVisibility(View.GONE);
            }
            // The full-screen hint shows only before the first load and only when no cached rows
            // are on screen.
            if (this.loadingHint != null && !this.loaded && !this.fromCache) {
                this.loadingHint.setVisibility(View.VISIBLE);
            }
            // a refresh always starts again from the first page
            int pageIndex = 0;
            if (!this.refreshing) {
                pageIndex = this.pager.nextPage();
            } else {
                pageIndex = 1;
            }
            Map<String, String> params = new HashMap<>();
            params.put("userid", String.valueOf(this.userId));
            params.put("type", String.valueOf(this.relationType));
            params.put("pageindex", String.valueOf(pageIndex));
            params.put("pagesize", String.valueOf(this.pager.pageSize));
            ParamsLoader request = new ParamsLoader("http://api.backend.example/api/user/userrelationlist", params, isReload, false);
            // Each request gets its own pair of listeners, and the load listener keeps this
            // request so it can read its result.
            request.addCallback(new RelationLoadListener(this, request));
            request.addListener(new RelationErrorListener(this));
            if (this.loadingHint != null && !this.loaded && !this.fromCache) {
                this.loadingHint.setVisibility(View.VISIBLE);
            }
            // The footer spinner shows only for follow-up pages, not for the first load.
            if (this.footerView != null && this.loaded) {
                this.footerView.setVisibility(View.VISIBLE);
            }
            // When cached rows are already visible on the first load, the header refresh is
            // stopped at once while the request runs.
            if (!this.loaded && this.fromCache) {
                this.refreshView.stopHeaderRefresh();
            }
            request.load();
        }
    }

    public final void shieldUser(final UserInfo userInfo) {
        // Sends the user's id to MessageManager with FriendRelation.SHIELD; if that succeeds,
        // RelationActionCallback reloads the list from page 1.
        MessageManager.getInstance().setBlacklisted(FriendRelation.SHIELD, userInfo.userId, new RelationActionCallback(this));
    }

    @Override public final void onRefresh() {
        // Setting refreshing first makes loadPage request page 1. If a request is already running,
        // loadPage returns early, and that running request's response is then handled as a
        // refresh.
        this.refreshing = true;
        this.loadPage(false);
    }

    @Override public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_common_null: // refresh
                // The retry listener is removed before reloading so repeated taps cannot queue
                // requests; RelationErrorListener attaches it again if the retry also ends with an
                // empty list.
                this.emptyView.setOnClickListener(null);
                this.loadPage(true);
                break;
            case R.id.iv_header_back:
                Activity activity = this.getActivity();
                // When false, the activity is asked to switch back to its main or home fragment,
                // depending on which of the two activity types hosts this fragment.
                if (this.finishOnBack) {
                    activity.finish();
                } else {
                    if (activity instanceof UserHomeActivity) {
                        ((UserHomeActivity) this.getActivity()).showMainFragment();
                    }
                    if (activity instanceof UserHomeOtherActivity) {
                        ((UserHomeOtherActivity) this.getActivity()).showHomeFragment();
                    }
                }
            default:
                break;
        }
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        this.rootView = inflater.inflate(R.layout.layout_my_fans, null);
        // getArguments() must be non-null; a missing "userid" or "type" reads as 0 through
        // Bundle.getInt.
        this.userId = this.getArguments().getInt("userid");
        this.relationType = this.getArguments().getInt("type");
        this.title = this.getArguments().getString("title");
        this.finishOnBack = this.getArguments().getBoolean("isbearing");
        this.forChat = this.getArguments().getBoolean("forChat");
        this.pager = new Pagination();
        this.users = new ArrayList();
        this.adapter = new FansAdapter(this, this.users, this.forChat, this.relationType);
        this.loadingHeader = this.rootView.findViewById(R.id.pb_header_loading);
        this.listView = (RefreshListView) this.rootView.findViewById(R.id.lv_fans);
        this.listView.setOnItemClickListener(this);
        this.footerView = ((ViewGroup) LayoutInflater.from(this.getActivity()).inflate(R.layout.layout_loading, null));
        // The progress bar is sized 24 by 24 pixels, and gravity 17 is Gravity.CENTER.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(24, 24);
        params.gravity = 17;
        this.footerView.findViewById(R.id.progressbar).setLayoutParams(params);
        this.footerView.setBackgroundColor(this.getActivity().getResources().getColor(android.R.color.transparent));
        // The footer is added before setAdapter, which ListView required on older platform
        // versions.
        this.listView.addFooterView(this.footerView);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(this);
        this.loadingHint = this.rootView.findViewById(R.id.detail_loading_hint);
        this.emptyView = this.rootView.findViewById(R.id.rl_common_null);
        this.refreshView = (PullToRefreshView) this.rootView.findViewById(R.id.pull_refresh_view);
        this.emptyText = (TextView) this.rootView.findViewById(R.id.tv_common_null);

        // Types 1, 2 and 3 each get their own empty text, and type 1 also depends on whether the
        // list belongs to the signed-in user. Any other type falls to the last two branches, which
        // are split by owner the same way.
        if (this.relationType == 1) {
            if (this.userId == CLApp.getCurrentUserId()) {
                this.emptyText.setText(R.string.fensi_list_null);
            } else {
                this.emptyText.setText(R.string.fensi_other_list_null);
            }
        } else if (this.relationType == 2) {
            this.emptyText.setText("联系人列表为空");
        } else if (this.relationType == 3) {
            this.emptyText.setText("黑名单列表为空");
        } else if (this.userId == CLApp.getCurrentUserId()) {
            this.emptyText.setText(R.string.guanzhu_list_null);
        } else {
            this.emptyText.setText(R.string.guanzhu_other_list_null);
        }
        this.refreshCountView = (TextView) this.rootView.findViewById(R.id.tv_refresh_count);
        this.refreshView.setRefreshListener(this);
        this.rootView.findViewById(R.id.iv_header_back).setOnClickListener(this);
        this.rootView.findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
        ((TextView)this.rootView.findViewById(R.id.tv_header_title)).setText(this.title);

        // The key is the URL with relationType and userId appended, matching the key
        // RelationLoadListener writes; for example, type 1 and user 42 append "142".
        String cached = CacheUtils.getCache("http://api.backend.example/api/user/userrelationlist" + this.relationType + this.userId);
        if (!TextUtils.isEmpty(cached)) {
            UserInfoPage page = UserInfoPage.fromJson(cached);
            // An empty cached list is ignored, so fromCache stays false and the loading hint shows
            // during the first load.
            if (page != null && page.getList() != null && page.getList().size() != 0) {
                this.users.clear();
                this.users.addAll(page.getList());
                this.adapter.notifyDataSetChanged();
                this.fromCache = true;
            }
        }
        // The first page is requested even when cached rows are shown; because fromCache is set,
        // the network page replaces those rows.
        this.loadPage(true);
        return this.rootView;
    }

    @Override public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions past the user rows, such as the footer, do not map to a user and are ignored.
        if (position >= this.users.size()) {
            return;
        }
        UserInfo userInfo = (UserInfo)this.users.get(position);
        UserHomeOtherActivity.start(this.getActivity(), userInfo);
    }

    @Override public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state 0 is SCROLL_STATE_IDLE. When scrolling stops with the last row (the footer)
        // in view, the next page is requested, and loadPage drops the call if a request is already
        // running.
        if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            this.loadPage(true);
            return;
        }
    }
}
