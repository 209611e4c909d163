/*
 * Shows the current user's favorites as a paged list and opens the detail screen of the tapped
 * item. createView builds the views, fills the list from the cached first page stored under the
 * user id and records the first cached entry's time in cacheTime. It then requests a page and
 * registers CollectionChangeReceiver. loadFavorites sends each page request through ParamsLoader,
 * FavoriteListResponseListener and FavoriteListErrorListener settle the views, and the receiver
 * removes un-collected entries. These helpers read and write the package-visible fields directly,
 * so those fields form the shared state.
 */
package com.braletia.cryptolalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.CollectionAdapter;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.Collection;
import com.braletia.cryptolalia.model.CollectionPage;
import com.braletia.cryptolalia.model.Pagination;
import com.braletia.cryptolalia.res.AritcleRes.AritcleItemRes;
import com.braletia.cryptolalia.ui.ArticleDetailActivity;
import com.braletia.cryptolalia.ui.CommonDetailActivity;
import com.braletia.cryptolalia.ui.UserHomeActivity;
import com.braletia.cryptolalia.util.CacheUtils;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.DateUtil;
import com.braletia.cryptolalia.view.OnRefreshListener;
import com.braletia.cryptolalia.view.PullToRefreshView;
import com.braletia.cryptolalia.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CollectionFragment extends ShierBaseFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {
    /** rootview */
    private View rootView;
    /** 收藏adapter */
    CollectionAdapter favoriteAdapter;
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
    /** 列表 */
    RefreshListView listView;

    Pagination paging;
    /**
     * Shared with the adapter, the receiver and both listeners; entries are appended one page at a
     * time.
     */
    List<Collection> collections;
    /**
     * True while rows from the cache are shown; FavoriteListResponseListener clears it, along with
     * those rows, on the first non-empty reply.
     */
    boolean cacheLoaded;
    /**
     * Milliseconds of the first cached entry's favTime, compared with the first fresh entry to
     * pick the refresh tip.
     */
    long cacheTime;

    private String cachedJson;
    /**
     * Read once at construction; both the cache key and the saved cache use it, so a fragment
     * keeps the user it was created for.
     */
    int userId;

    /**
     * Initialized before the constructor body runs, so it is non-null when createView registers
     * it.
     */
    private BroadcastReceiver receiver = new CollectionChangeReceiver(this);

    public CollectionFragment() {
        super();
        cacheLoaded = false;
        cacheTime = 0L;
        userId = CLApp.getCurrentUserId();
    }

    private void openCommonDetail(int itemId, int type) {
        // A zero id or zero type opens nothing.
        if (itemId == 0 || type == 0) {
            return;
        }
        Intent intent = new Intent(context, CommonDetailActivity.class);
        intent.putExtra("INTENT_KEY_1", itemId);
        intent.putExtra("INTENT_KEY_2", type);
        intent.putExtra("INTENT_KEY_3", 1);
        context.startActivity(intent);
    }

    @Override
    protected View createView(LayoutInflater layoutinflater) {

        rootView = layoutinflater.inflate(R.layout.layout_conllection, null);
        paging = new Pagination();
        // 设置获取list
        collections = new ArrayList<>();
        favoriteAdapter = new CollectionAdapter(getActivity(), collections);
        favoriteAdapter.setCallback(new RefreshCallback(this));
        listView = (RefreshListView) rootView.findViewById(R.id.lv_conllection);
        listView.setOnItemClickListener(this);

        LinearLayout.LayoutParams param;
        // 初始化foot
        footerLoading = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_loading,
                null);
        param = new LinearLayout.LayoutParams(24, 24);
        param.gravity = Gravity.CENTER;
        footerLoading.findViewById(R.id.progressbar).setLayoutParams(param);
        footerLoading.setBackgroundColor(getActivity().getResources().getColor(
                android.R.color.transparent));
        footerLoading.setVisibility(View.GONE);
        // Added with the default selectable setting, so taps on the footer reach onItemClick,
        // which filters them by position.
        listView.addFooterView(footerLoading);
        listView.setAdapter(favoriteAdapter);
        listView.setOnScrollListener(this);

        pullRefreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_refresh_view);
        pullRefreshView.setRefreshListener(this);

        refreshCountText = (TextView) rootView.findViewById(R.id.tv_refresh_count);
        loadingHint = rootView.findViewById(R.id.detail_loading_hint);
        emptyView = rootView.findViewById(R.id.rl_common_null);
        emptyText = (TextView) rootView.findViewById(R.id.tv_common_null);

        final TextView headerTvTitle = (TextView) rootView.findViewById(R.id.tv_header_title);
        headerTvTitle.setText("我的收藏");
        rootView.findViewById(R.id.iv_header_back).setOnClickListener(this);
        rootView.findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
        emptyText.setText("你还没有任何收藏");
        // The key is the favlist URL plus "-" and the user id, so user 7 gives the URL ending in
        // -7; FavoriteListResponseListener saves under the same key.
        cachedJson = CacheUtils.getCache("http://api.service.example/api/favorite/favlist-" + userId);
        if (!TextUtils.isEmpty(cachedJson)) {
            final CollectionPage page = CollectionPage.fromJson(cachedJson);
            // An empty or unparseable cache leaves the list empty and cacheLoaded false, so the
            // first load shows the full-screen hint.
            if (page != null && page.getList() != null && page.getList().size() != 0) {
                collections.clear();
                collections.addAll(page.getList());
                final String favTime = ((Collection) page.getList().get(0)).getFavTime();
                DateUtil.getInstance();
                // favTime must match "yyyy-MM-dd HH:mm:ss" to be parsed into cacheTime.
                cacheTime = DateUtil.parse(favTime, "yyyy-MM-dd HH:mm:ss").getTime();
                favoriteAdapter.notifyDataSetChanged();
                cacheLoaded = true;
            }
        }
        loadFavorites();

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_COLLECT_CHANGED");
        // Registered here and removed in onDestroy.
        CLApp.getInstance().registerAppReceiver(intentFilter, this.receiver);
        return rootView;
    }

    @Override
    public final void onRefresh() {
        // A pull reloads nothing here; it only ends the animation after 500 ms.
        CLApp.getInstance().getMainHandler().postDelayed(new StopRefreshRunnable(this), 500L);
    }

    @Override
    public final void onDestroy() {
        CLApp.getInstance().unregisterReceiverSafely(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(final View view) {
        // Taps that ClickGuard reports as too fast show a toast and are dropped.
        if (ClickGuard.isFastClick()) {
            Toast.makeText(context, R.string.toast_setting_tofast, Toast.LENGTH_SHORT).show();
            return;
        }

        switch (view.getId()) {
            case R.id.iv_header_back:
                ((UserHomeActivity) getActivity()).showMainFragment();
                break;
            case R.id.rl_common_null:
                // Clearing the listener stops repeated retries; FavoriteListErrorListener sets it
                // again after the next failure.
                emptyView.setOnClickListener(null);
                loadFavorites();
                break;
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position,
            final long itemId) {
        // The footer sits at position collections.size(), so with 10 rows a tap at position 10 is
        // dropped here.
        if (position >= collections.size()) {
            return;
        }
        final Collection collection = collections.get(position);
        switch (collection.getItemType()) {
            case 1:
                openCommonDetail(collection.getItemId(), 1);
                break;
            case 2:
                openCommonDetail(collection.getItemId(), 2);
                break;
            case 3:
                // Built from the favorite entry alone; favorite 1 marks it as collected.
                final AritcleItemRes articleItemRes = new AritcleItemRes();
                articleItemRes.favorite = 1;
                articleItemRes.id = collection.getItemId();
                articleItemRes.content = collection.getContent();
                final Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("KEY_ARTCLE_ITEM", articleItemRes);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == (view.getCount() - 1)) {
            loadFavorites();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    private void loadFavorites() {
        requesting = true;
        // The empty view is hidden during the load, and the listeners show it again if the list is
        // still empty.
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
        // The full-screen hint is shown only for a first load with nothing cached; later pages use
        // the footer spinner instead.
        if (loadingHint != null && !loaded && !cacheLoaded) {
            loadingHint.setVisibility(View.VISIBLE);
        }
        if (footerLoading != null && loaded) {
            footerLoading.setVisibility(View.VISIBLE);
        }
        final Map<String, String> keyvaluepairs = new HashMap<>();
        keyvaluepairs.put("pageindex", String.valueOf(paging.nextPage()));
        keyvaluepairs.put("pagesize", String.valueOf(paging.pageSize));
        final ParamsLoader paramsLoader = new ParamsLoader(
                "http://api.service.example/api/favorite/favlist",
                keyvaluepairs, false, false);
        paramsLoader.addCallback(new FavoriteListResponseListener(this, paramsLoader));
        paramsLoader.addListener(new FavoriteListErrorListener(this));
        // While cached rows show and no page has loaded yet, the pull header is stopped instead of
        // animating.
        if (!loaded && cacheLoaded) {
            pullRefreshView.stopHeaderRefresh();
        }
        paramsLoader.load();
    }
}
