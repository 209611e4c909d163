/*
 * Shows shopping categories as swipeable tabs, one list fragment per category. onCreate sets up
 * the header and the TabViewPager. Unless dataLoaded is set, it then creates a
 * ResourcePaginatedList for the category endpoint, registers a load callback and an error listener
 * on it, and calls reload. The static helpers take the activity as host and work on its fields:
 * onCategoryListLoaded turns the loaded items into tabs or shows a tappable error message,
 * retryLoad refreshes the same list, and markDataLoaded sets dataLoaded.
 */
package com.braletia.cryptolalia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.TabPagerAdapter;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.fragment.BaseFragment;
import com.braletia.cryptolalia.fragment.CommodityListFragment;
import com.braletia.cryptolalia.res.ShoppingTagItemRes;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.cryptolalia.view.PagerType;
import com.braletia.cryptolalia.view.TabEntry;
import com.braletia.cryptolalia.view.TabViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CommodityListActivity extends BaseActivity implements View.OnClickListener {
	private List fragments;
	TabPagerAdapter pagerAdapter;
	private TabViewPager tabViewPager;
	/**
	 * Created in onCreate. While it is null, retryLoad does nothing and onCategoryListLoaded falls
	 * through to the error message.
	 */
	ResourcePaginatedList categoryList;
	/**
	 * markDataLoaded sets it; when true, onCreate skips creating the list and only calls onShow on
	 * the current fragment.
	 */
	boolean dataLoaded;
	TextView emptyText;
	View emptyView;
	View loadingIndicator;
	Activity hostActivity;

	// Builds the tabs once the categories arrived, or shows a retry hint when the list is missing or empty.
	static void onCategoryListLoaded(CommodityListActivity host, boolean fromCache) {
		// The indicator is hidden on both the success path and the empty path.
		if (host.loadingIndicator != null) {
			host.loadingIndicator.setVisibility(View.GONE);
		}
		if (host.categoryList != null && host.categoryList.getItemCount() > 0) {
			if (host.emptyView != null) {
				host.emptyView.setVisibility(View.GONE);
			}
			List<ShoppingTagItemRes> tags = new ArrayList<>();
			// Copies items in list order, so the tab order follows the list. Every item must be a
			// ShoppingTagItemRes or the cast throws.
			for (int i = 0; i < host.categoryList.getItemCount(); i++) {
				tags.add((ShoppingTagItemRes) host.categoryList.getItem(i));
			}
			// setupTabs must run before the adapter is read below, because pagerAdapter is only
			// assigned inside it.
			host.setupTabs(tags);
			// On a first load pagerAdapter was null until setupTabs, so this check normally sees
			// the freshly built adapter and calls onShow on its current tab.
			if (host.pagerAdapter != null) {
				BaseFragment curFragment = host.pagerAdapter.getCurrentFragment();
				if (curFragment != null) {
					curFragment.onShow();
					return;
				}
			}
			return;
		}
		// Reached when the list is null or has no items; a listener goes on both the empty area
		// and its text, so either can be tapped.
		if (host.emptyView != null && host.emptyText != null) {
			host.emptyView.setVisibility(View.VISIBLE);
			host.emptyText.setText("获取标题失败，请重试");
			host.emptyView.setOnClickListener(new EmptyViewRetryListener(host));
			host.emptyText.setOnClickListener(new EmptyTextRetryListener(host));
		}
	}

	private void setupTabs(List<ShoppingTagItemRes> tags) {
		List<TabEntry> tabEntries = new ArrayList<>();
		for (ShoppingTagItemRes tag : tags) {
			// Each fragment gets the category id and name as arguments, e.g. a tag with id 3 and
			// catName "A" yields COMMODITY_TAG_KEY=3 and FRAGMENT_TAG_KEY="A".
			Bundle bundle = new Bundle();
			bundle.putInt("COMMODITY_TAG_KEY", tag.id);
			bundle.putString("FRAGMENT_TAG_KEY", tag.catName);
			// Uses hostActivity as the context, so onCreate must have assigned it before any load
			// completes.
			BaseFragment fragment = (BaseFragment) Fragment.instantiate(this.hostActivity, CommodityListFragment.class.getName(), bundle);
			tabEntries.add(new TabEntry(Objects.requireNonNull(this.tabViewPager), tag.catName, fragment));
		}

		this.tabViewPager.populate(getSupportFragmentManager(), tabEntries);
		// fragments and pagerAdapter are read back from the pager after populate, so they match
		// the tabs just built.
		this.fragments = this.tabViewPager.getFragments();
		this.pagerAdapter = this.tabViewPager.getPagerAdapter();
	}

	static void markDataLoaded(CommodityListActivity host, boolean fromCache) {
		host.dataLoaded = true;
	}

	// Loads the categories again after a failed request.
	static void retryLoad(CommodityListActivity host) {
		// Without a list there is nothing to refresh, so the empty view stays as it is.
		if (host.categoryList != null) {
			if (host.loadingIndicator != null) {
				host.loadingIndicator.setVisibility(View.VISIBLE);
			}
			if (host.emptyView != null) {
				host.emptyView.setVisibility(View.GONE);
			}
			// refresh reuses the same list object with the callback and listener registered in
			// onCreate.
			host.categoryList.refresh();
		}
	}

	@Override
    public void finish() {
        super.finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_header_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		BaseFragment curFragment;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_commodity);

		// Stores COMMODITY_HAS_CLICK as true each time the screen is created.
		PreferenceHelper.getInstance(this).putBoolean("COMMODITY_HAS_CLICK", true);
		this.hostActivity = this;
		this.loadingView = findViewById(R.id.pb_header_loading);
		this.loadingIndicator = findViewById(R.id.loading_indicator);
		this.emptyView = findViewById(R.id.rl_common_null);
		this.emptyText = (TextView) findViewById(R.id.tv_common_null);
		// loadingView comes from BaseActivity. Its layout params are cast to
		// RelativeLayout.LayoutParams, so the view must sit in a RelativeLayout; it then gets a 9
		// dp right margin.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.loadingView.getLayoutParams();
		layoutParams.setMargins(0, 0, ClickGuard.dpToPx(this.hostActivity, 9.0F), 0);
		this.loadingView.setLayoutParams(layoutParams);

		TextView mTvTitle = (TextView) findViewById(R.id.tv_header_title);
		mTvTitle.setOnClickListener(this);
		mTvTitle.setText("姐妹淘");
		View v = findViewById(R.id.iv_header_back);
		v.setOnClickListener(this);
		v.setVisibility(View.VISIBLE);

		this.tabViewPager = (TabViewPager) findViewById(R.id.commodity_viewpage_fragment);
		// Fixed pager id 100009, shopping tab style and a page limit of 5.
		this.tabViewPager.setPagerId(100009);
		this.tabViewPager.setTabType(PagerType.TVP_Shopping_Type);
		this.tabViewPager.setPageLimit(5);

		// A fresh instance has dataLoaded false, so the first creation always requests the
		// categories.
		if (!this.dataLoaded) {
			this.categoryList = new ResourcePaginatedList("http://api.service.example/api/shop/catlist", false, true, false, true);
			this.categoryList.addCallback(new CommodityListLoadListener(this));
			this.categoryList.addListener(new CommodityListErrorListener(this));
			this.categoryList.reload();
		} else if (this.pagerAdapter != null && (curFragment = this.pagerAdapter.getCurrentFragment()) != null) {
			curFragment.onShow();
		}
	}
}
