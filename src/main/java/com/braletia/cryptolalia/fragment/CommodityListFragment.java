/*
 * Shows the goods of one category in a two-column waterfall that grows as pages of a
 * ResourcePaginatedList arrive. onShow calls loadList, which builds the list once and reloads it.
 * ListLoadCallback and ListErrorCallback then call onListLoaded, which adds a FlowView for each
 * new item id, or sets the header picture for showType 1, and records each FlowView in flowViews.
 * Scroll events, layout passes and delayed runnables call loadVisibleImages or
 * refreshVisibleImages, which compare each FlowView's bounds, offset by the header picture's
 * height, with the scroll window. Pull-to-refresh, the empty view and like taps go through
 * onRefresh and onClick, which share requesting, loaded and lovedIds with the helper classes.
 */
package com.braletia.cryptolalia.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.itemview.ItemViewHelper;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.res.CommodityItemRes;
import com.braletia.cryptolalia.ui.BaseActivity;
import com.braletia.cryptolalia.ui.CommodityDetailActivity;
import com.braletia.cryptolalia.ui.waterfall.FlowLayoutHandler;
import com.braletia.cryptolalia.ui.waterfall.FlowView;
import com.braletia.cryptolalia.ui.waterfall.WaterFallConfig;
import com.braletia.cryptolalia.ui.waterfall.WaterFallScrollView;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.util.ToastUtil;
import com.braletia.cryptolalia.view.OnRefreshListener;
import com.braletia.cryptolalia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommodityListFragment extends ShierBaseFragment
        implements OnClickListener, OnRefreshListener
{
    // 商品全列表，一般会分若干页
    ResourcePaginatedList list;

    TextView emptyText;

    View emptyView;

    View loadingHint;

    /**
     * Half of getMinScreenSize(), set in createView. Each FlowView is laid out 9 px narrower than
     * this.
     */
    int columnWidth;

    /**
     * A FlowLayoutHandler bound to scrollView, handed to every FlowView built in onListLoaded.
     */
    Handler handler;

    PullToRefreshView refreshView;

    WaterFallScrollView scrollView;

    private LinearLayout container;

    /**
     * Keys let onListLoaded skip items it has already laid out, and both image scans iterate the
     * values.
     */
    Map flowViews = new HashMap(); // FlowView, key值为商品Id

    /**
     * An id is added before its like request is sent and removed by LikeErrorCallback on failure,
     * so a second tap meanwhile is refused.
     */
    List lovedIds = new ArrayList(); // 点过赞的商品Id
    
    private View rootView;

    private int tagId;

    View toTopMark; // “回到顶部”标记

    private boolean hasLogin;

    /**
     * Counts ScrollRetryRunnable attempts. It resets to 0 when an image request starts or after
     * the 30th attempt.
     */
    int retryCount = 0;

    /**
     * Set by the first image request. From then on, a view whose top is still 0 is loaded at once
     * instead of being retried later.
     */
    boolean autoLoading = false;

    View headerPicLayout; // 头部广告部分容器

    ImageView headerPic; // 头部广告图片

    ImageView headerPicBg; // 头部广告背景图

    private TextView refreshCount;

    /**
     * Requests images for FlowViews that overlap the window and are neither loading nor loaded,
     * and shows the back-to-top mark past 1.5 times getMaxScreenSize(). For example, a size of
     * 1000 and a topTracker of 1600 shows the mark. A view whose top is 0 before any image has
     * loaded is not laid out yet, so the scan stops and is retried 500 ms later.
     */
    static void loadVisibleImages(CommodityListFragment fragment, int topTracker)
    {
        if (topTracker > CLApp.getInstance().getMaxScreenSize() * 1.5) {
            if (fragment.toTopMark.getVisibility() != View.VISIBLE) {
                fragment.toTopMark.setVisibility(View.VISIBLE);
            }
        }

        for (Iterator i = fragment.flowViews.values().iterator(); i.hasNext();) {
            FlowView view = (FlowView) i.next();
            // In range from above when the view's bottom, shifted down by the header height, is at
            // or below the window top.
            boolean isInTopBound = topTracker <= view.getBottom()
                    + fragment.headerPic.getHeight();

            /*
             * 当前滚动的上边界要小于等于控件的高加上WaterFallScrollView的高度（即topTracker
             * + mWaterfallScroll.getHeight()）不是等于滚动区域的高度，两个概念不同
             */
            boolean isInBottomBound = fragment.scrollView.getHeight()
                    + topTracker >= view.getTop()
                    + fragment.headerPic.getHeight();

            if (!view.isLoading() && !view.isLoaded() && isInBottomBound
                    && isInTopBound
                    && view.getParent() != null) {
                // 视图尚未完成布局时稍后重试
                if (view.getTop() == 0 && !fragment.autoLoading) {
                    Handler handler = CLApp.getInstance()
                            .getMainHandler();
                    handler.postDelayed(new ScrollRetryRunnable(fragment, topTracker), 500L);
                    // break ends this scan; the posted ScrollRetryRunnable rescans every view, not
                    // only the rest.
                    break;
                } else {
                    fragment.autoLoading = true;
                    fragment.retryCount = 0;
                    view.requestImage();
                    // The view's sort order is the item index given in onListLoaded, so
                    // prefetching centres on that position in the list.
                    fragment.list.prefetchAround(view.getSortOrder());
                }
            }
        }
    }

    private void checkFirstCall(String commodityUrl)
    {
        Intent intent = new Intent(context, CommodityDetailActivity.class);
        intent.putExtra("COMMODITY_URL", commodityUrl);
        startActivity(intent);
    }

    /**
     * Hides the back-to-top mark below 1.5 times getMaxScreenSize(). It calls requestImage again
     * on views that are already loaded and back in the window. The bottom test is strict here, so
     * a view whose shifted top lies exactly at the window bottom is skipped.
     */
    static void refreshVisibleImages(CommodityListFragment fragment, int topTracker)
    {
        if (topTracker < CLApp.getInstance().getMaxScreenSize() * 1.5) {
            if (fragment.toTopMark.getVisibility() != View.GONE) {
                fragment.toTopMark.setVisibility(View.GONE);
            }
        }
        for (Iterator i = fragment.flowViews.values().iterator(); i.hasNext();) {
            FlowView view = (FlowView) i.next();
            boolean isInTopBound = topTracker <= view.getBottom()
                    + fragment.headerPic.getHeight();

            boolean isInBottomBound = fragment.scrollView.getHeight()
                    + topTracker > view.getTop()
                    + fragment.headerPic.getHeight(); // 此处高度移除了广告栏的高度

            if (!view.isLoading() && view.isLoaded() && isInTopBound
                    && isInBottomBound) {
                view.requestImage();
            }
        }
    }

    /**
     * Runs after every load, whether it succeeded or failed. It hides the loading indicators,
     * marks the data as loaded and lays out items from the newest page onward; requesting is
     * cleared at the end on every path.
     */
    static void onListLoaded(CommodityListFragment fragment)
    {
        if (fragment.loadingHint != null) {
            fragment.loadingHint.setVisibility(View.GONE);
        }
        ((BaseActivity) fragment.getActivity()).hideLoading();

        // 加载完成后，刷新列表头部
        fragment.refreshView.refreshFinished();

        // 标记列表数据已经加载
        fragment.loaded = true;

        if (fragment.list != null && fragment.list.getItemCount() != 0) {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.scrollView.pageSize = fragment.list.getPageSize();
            // When the count equals one page, as after a reload, the page counter restarts so this
            // pass begins at index 0.
            if (fragment.list.getItemCount() == fragment.list.getPageSize()) {
                fragment.scrollView.currentPage = 0;
            }
            WaterFallScrollView scrollView = fragment.scrollView;
            int page = scrollView.currentPage + 1;
            scrollView.currentPage = page;
            int pageSize = fragment.scrollView.pageSize;
            int index;
            // With pageSize 20, the second load moves currentPage from 1 to 2, so index starts at
            // 20*(2-1)=20. The first load starts at 0.
            if (page == 1) {
                index = 0;
            } else {
                page--;
                index = pageSize * page;
            }
            int column = 0;
            for (; index < fragment.list.getItemCount(); index++) {
                CommodityItemRes res = (CommodityItemRes) fragment.list.getItem(index);
                // Ids already present in flowViews are skipped, so repeated items never get a
                // second view.
                if (!fragment.flowViews.keySet().contains(res.id)) {
                    fragment.scrollView.itemCount++;
                    // The header picture is as wide as getMinScreenSize() minus 9, with its height
                    // taken from the item's aspect ratio. For example, width 711 and ratio 2.0
                    // give a height of 355.
                    if (res.showType == 1) {
                        // 头部图片
                        fragment.headerPic.setBackgroundResource(R.drawable.shopping_item_bg);
                        float ratio = (float) res.width / res.height;
                        int width = CLApp.getInstance().getMinScreenSize() - 9;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width / ratio));
                        fragment.headerPic.setLayoutParams(params);
                        fragment.headerPicBg.setLayoutParams(params);
                        fragment.headerPicLayout.setTag(res.detailUrl);
                        ItemViewHelper.loadNormalBitmap(fragment.headerPic, res.imageUrl, null);
                    } else {
                        // column restarts at 0 on each call and header items do not advance it, so
                        // views alternate between columns 0 and 1 within a pass.
                        FlowView view = new FlowView(CLApp.getInstance());
                        view.setColumn(column);
                        view.setId(res.id);
                        view.setHandler(fragment.handler);
                        view.setImageUrl(res.imageUrl);
                        view.setTitle(res.title);
                        view.setPrice(res.price);
                        view.setLoveCount(res.loveCount);
                        view.setSortOrder(index);
                        view.setOnClickListener(fragment);
                        view.setTag(res.detailUrl);
                        float ratio = (float) res.width / res.height;
                        int width = fragment.columnWidth - 9;
                        view.setColumnWidth(width);
                        view.setImageWidth(width);
                        // Width 351 and a 300x400 item (ratio 0.75) give an image height of 468.
                        view.setImageHeight((int) (width / ratio));
                        view.setOnLoveClickListener(fragment);
                        view.buildLayout();
                        view.addToParent();
                        fragment.flowViews.put(res.id, view);
                        if (++column >= 2) {
                            column = 0;
                        }
                    }
                }
            }
            // From the second page on, a ScrollSyncRunnable rescans 200 ms later using the scroll
            // position at that time.
            if (fragment.scrollView.currentPage > 1) {
                CLApp.getInstance().getMainHandler().postDelayed(new ScrollSyncRunnable(fragment), 200L);
            }
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyText.setText("\u6682\u65e0\u5546\u54c1");
        }

        fragment.requesting = false;
    }

    /**
     * Acts only while the empty view is showing. It swaps in the error-refresh text and makes the
     * view clickable, so a tap reaches onClick's rl_common_null case and retries.
     */
    static void showErrorHint(CommodityListFragment fragment)
    {
        if (fragment.emptyView.getVisibility() == View.VISIBLE) {
            String errorRefreshHtmlStr = (String) fragment.getActivity()
                    .getResources().getString(R.string.tv_error_refreh);
            fragment.emptyText.setText(Html.fromHtml(errorRefreshHtmlStr));
            fragment.emptyView.setOnClickListener(fragment);
        }
    }

    /**
     * Builds the list on the first call only; later calls do nothing, so retries go through the
     * empty-view click or refresh. It sets the category parameter, attaches the three callbacks,
     * marks requesting, shows the hint unless data was loaded, then reloads.
     */
    private void loadList()
    {
        if (list == null) {
            list = new ResourcePaginatedList(
                    "http://api.service.example/api/shop/goodslist", true, true,
                    false);
            list.putParam("catid", tagId + "");
            list.addCallback(new ListLoadCallback(this));
            list.addListener(new ListErrorCallback(this));
            list.setRefreshListener(new ListDataCallback(this));
            requesting = true;
            if (loadingHint != null && !loaded) {
                loadingHint.setVisibility(View.VISIBLE);
            }
            list.reload();
        }
    }

    @Override
    protected final View createView(LayoutInflater inflater)
    {
        rootView = inflater.inflate(R.layout.layout_commodity_list, null);

        tagId = getArguments().getInt("COMMODITY_TAG_KEY");
        if (tagId == 0) {
            // A missing or zero category id fails here, before any view is wired.
            throw new IllegalStateException("mTagId is 0");
        }

        // hasLogin only records network availability at creation, and refresh uses it.
        if (NetworkUtils.isNetworkAvailable()) {
            hasLogin = true;
        }

        loadingHint = rootView.findViewById(R.id.detail_loading_hint);
        refreshView = (PullToRefreshView) rootView
                .findViewById(R.id.pull_refresh_view);
        emptyView = rootView.findViewById(R.id.rl_common_null);
        emptyText = (TextView) rootView.findViewById(R.id.tv_common_null);
        headerPic = (ImageView) rootView.findViewById(R.id.header_pic);
        headerPicBg = (ImageView) rootView.findViewById(R.id.header_pic_bg);
        headerPicLayout = rootView.findViewById(R.id.header_pic_lay);
        toTopMark = rootView.findViewById(R.id.to_top_mark);
        toTopMark.setOnClickListener(this);
        toTopMark.setVisibility(View.GONE);
        headerPicLayout.setOnClickListener(this);

        refreshCount = (TextView) rootView.findViewById(R.id.tv_refresh_count);
        // The waterfall uses two columns, each half the smaller screen size wide.
        columnWidth = CLApp.getInstance().getMinScreenSize() / 2;

        scrollView = (WaterFallScrollView) rootView
                .findViewById(R.id.waterfall_scroll);

        container = (LinearLayout) rootView
                .findViewById(R.id.waterfall_container);
        container.setPadding(0, ClickGuard.dpToPx(context, 5.0F), 0, 15);
        WaterFallConfig config = new WaterFallConfig(container, columnWidth, 2);
        scrollView.setConfig(config, scrollView);
        handler = new FlowLayoutHandler(scrollView);

        scrollView.setScrollListener(new WaterFallScrollListener(this));
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new LayoutListener(this));

        return rootView;
    }

    /**
     * Pull-to-refresh callback; RefreshRunnable does the work 500 ms later on the main handler.
     */
    @Override
    public final void onRefresh()
    {
        CLApp.getInstance().getMainHandler().postDelayed(new RefreshRunnable(this), 500L);
    }

    @Override
    public final void onHide()
    {
        super.onHide();
    }

    @Override
    public final void refresh()
    {
        // Starts a header refresh only when the list exists and either the network was unavailable
        // at creation or the list's queue is non-null.
        if (list != null
                && (!hasLogin || list.getQueue() != null)) {
            refreshView.startHeaderRefresh();
        }
    }

    @Override
    public void onClick(View v)
    {
        if (ClickGuard.isFastClick()) {
            return;
        }

        // FlowView taps open the detail screen with the URL that onListLoaded stored in the view's
        // tag.
        if (v instanceof FlowView) {
            final String detailUrl = (String) v.getTag();
            checkFirstCall(detailUrl);
        } else {
            switch (v.getId()) {
                // 回到顶部
                case R.id.to_top_mark:
                    scrollView.scrollTo(0, 0);
                    break;
                case R.id.rl_common_null:
                    // The listener is dropped before retrying, so further taps do nothing until
                    // showErrorHint sets it again.
                    emptyView.setOnClickListener(null);
                    if (list != null) {
                        requesting = true;
                        list.reload();
                    } else {
                        loadList();
                    }
                    break;
                case R.id.header_pic_lay:
                    String detailUrl = (String) v.getTag();
                    if (detailUrl != null) {
                        checkFirstCall((String) detailUrl);
                    }
                    break;
                // Reads the tapped view's tag as the goods id and its text as the current like
                // count.
                case 100639:
                    int commodityId = (Integer) v.getTag();
                    // 判断是否已经赞过，若已点过，就不允许再点了
                    if (lovedIds.contains(commodityId)) {
                        ToastUtil.getInstance(context).show("\u4f60\u5df2\u7ecf\u8d5e\u8fc7");
                        return;
                    }

                    TextView mCountView = (TextView) v;
                    String countVal = (String) mCountView.getText();
                    final int count = ((Integer) Integer.valueOf(countVal))
                            .intValue();

                    ParamsLoader loveList = new ParamsLoader(
                            "http://api.jiedeshi.net/api/shop/loves");
                    loveList.putParam("goodsid", String.valueOf(commodityId));
                    // Added before load so that taps during the request are refused.
                    // LikeSuccessCallback then shows count+1.
                    lovedIds.add(commodityId);
                    loveList.addCallback(new LikeSuccessCallback(this,
                            mCountView, count));
                    loveList.addListener(new LikeErrorCallback(this,
                            commodityId));
                    loveList.load();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on every show; only the first call loads, because loadList keeps the existing list.
     */
    @Override
    public final void onShow()
    {
        super.onShow();
        loadList();
    }
}
