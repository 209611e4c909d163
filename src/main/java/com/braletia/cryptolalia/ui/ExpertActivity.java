/*
 * Shows experts in three tabs: health, fashion and feeling. Each tab is an ExpertListFragment told
 * its ExpertType through the EXPERT_LIST_FRAGMENT_TYPE argument. onCreate builds the tabs and
 * keeps the pager's fragments and adapter. onResume calls onShow on the current tab,
 * onNetworkAvailable refreshes every tab, and onDestroy releases the tabs that are
 * ShierBaseFragment instances.
 */
package com.braletia.cryptolalia.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.TabPagerAdapter;
import com.braletia.cryptolalia.fragment.BaseFragment;
import com.braletia.cryptolalia.fragment.ExpertListFragment;
import com.braletia.cryptolalia.fragment.ExpertType;
import com.braletia.cryptolalia.fragment.ShierBaseFragment;
import com.braletia.cryptolalia.view.TabEntry;
import com.braletia.cryptolalia.view.TabViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ExpertActivity extends BaseActivity implements View.OnClickListener {
	private List fragments;
	private TabPagerAdapter pagerAdapter;
	private TabViewPager tabViewPager;

	@Override
	public final void onNetworkAvailable() {
		// pagerAdapter is set at the end of onCreate, so before then no fragment is refreshed.
		if (this.pagerAdapter != null) {
			for (BaseFragment fragment : (List<BaseFragment>) this.fragments) {
				fragment.refresh();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_expert_activity);
		this.tabViewPager = (TabViewPager) findViewById(R.id.viewpage_fragment);
		this.tabViewPager.setPagerId(100004);
		View v = findViewById(R.id.iv_header_back);
		v.setOnClickListener(this);
		v.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_header_title)).setText(R.string.title_expert_list);
		Bundle healthBundle = new Bundle();
		// The type is passed as the enum constant's name, e.g. "Health".
		healthBundle.putString("EXPERT_LIST_FRAGMENT_TYPE", ExpertType.Health.name());
		Bundle constellationBundle = new Bundle();
		constellationBundle.putString("EXPERT_LIST_FRAGMENT_TYPE", ExpertType.Fashion.name());
		Bundle nightBundle = new Bundle();
		nightBundle.putString("EXPERT_LIST_FRAGMENT_TYPE", ExpertType.Feeling.name());
		// Tab order follows the order of the adds: health, fashion, then feeling.
		List tabEntries = new ArrayList();
		tabEntries.add(new TabEntry(Objects.requireNonNull(this.tabViewPager), R.string.rb_top_health, (BaseFragment) Fragment.instantiate(this.activity, ExpertListFragment.class.getName(), healthBundle)));
		tabEntries.add(new TabEntry(Objects.requireNonNull(this.tabViewPager), R.string.rb_top_fashion, (BaseFragment) Fragment.instantiate(this.activity, ExpertListFragment.class.getName(), constellationBundle)));
		tabEntries.add(new TabEntry(Objects.requireNonNull(this.tabViewPager), R.string.rb_top_feeling, (BaseFragment) Fragment.instantiate(this.activity, ExpertListFragment.class.getName(), nightBundle)));
		// fragments and pagerAdapter are read after populate, so they describe these three tabs.
		this.tabViewPager.populate(getSupportFragmentManager(), tabEntries);
		this.fragments = this.tabViewPager.getFragments();
		this.pagerAdapter = this.tabViewPager.getPagerAdapter();
	}

	@Override
	public void onDestroy() {
		// Only fragments that are ShierBaseFragment instances get release called.
		if (this.fragments != null) {
			for (BaseFragment fragment : (List<BaseFragment>) this.fragments) {
				if (fragment instanceof ShierBaseFragment) {
					((ShierBaseFragment) fragment).release();
				}
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		BaseFragment curFragment;
		super.onResume();
		// onResume runs after onCreate, so the adapter is normally set; the check still covers a
		// null current fragment.
		if (this.pagerAdapter != null && (curFragment = this.pagerAdapter.getCurrentFragment()) != null) {
			curFragment.onShow();
		}
	}
}
