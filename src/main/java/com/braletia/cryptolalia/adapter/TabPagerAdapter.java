/*
 * Pager adapter over a list of BaseFragment pages that tells each page when it becomes, or stops
 * being, the visible one. setPrimaryItem tracks the current position: it calls onHide on the page
 * left and onShow on the page reached. The three-argument constructor first swaps in any fragments
 * the FragmentManager already holds for this pager, so restored pages are reused.
 */
package com.braletia.cryptolalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.braletia.cryptolalia.fragment.BaseFragment;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter {
	public ArrayList fragments;
	/**
	 * -1 means no page has been reported as current yet; getCurrentFragment returns null in that
	 * case.
	 */
	private int currentPosition = -1;
	/**
	 * The first setPrimaryItem call is skipped, so onShow first fires on a later call.
	 */
	private boolean ignoreFirst = true;

	public TabPagerAdapter(FragmentManager fm, ArrayList pFragments) {
		super(fm);
		this.fragments = pFragments;
	}

	public TabPagerAdapter(FragmentManager fm, ArrayList pFragments, int pViewPagerId) {
		super(fm);
		int position;
		if(pViewPagerId > 0) {
			//先获取fragment查看是否有fragment
			ArrayList existFragments = new ArrayList();
			existFragments.addAll(pFragments);
			pFragments.clear();

			for(position = 0; position < existFragments.size(); position++) {
				// This is the tag FragmentPagerAdapter gives the fragments it adds, e.g. pager id
				// 7 and position 2 give "android:switcher:7:2".
				String tag = "android:switcher:" + pViewPagerId + ":" + position;
				Fragment existFragment = fm.findFragmentByTag(tag);
				if(existFragment != null) {
					FragmentTransaction ft = fm.beginTransaction();
					// Found fragments are detached and take the place of the new ones. The
					// caller's list is rebuilt in place, and a pager id of 0 or less leaves it as
					// given.
					ft.detach(existFragment);
					ft.commit();
					pFragments.add((BaseFragment)existFragment);
				} else {
					pFragments.add((BaseFragment)existFragments.get(position));
				}
			}
		}

		this.fragments = pFragments;
	}

	public final BaseFragment getCurrentFragment() {
		if(currentPosition == -1) {
			return null;
		} else {
			BaseFragment ret = (BaseFragment)fragments.get(currentPosition);
			if(ret != null) {
				return ret;
			}
		}

		return null;
	}

	@Override
	public final int getCount() {
		return fragments.size();
	}

	@Override
	public final Fragment getItem(int position) {
		return (Fragment)fragments.get(position);
	}

	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged treat every page as removed, so the pager
		// places them all again.
		return POSITION_NONE;
	}

	@Override
	public final void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if(ignoreFirst == true) {
			ignoreFirst = false;
		} else if(currentPosition != position) {
			if(currentPosition != -1 && fragments != null) {
				BaseFragment lastFragment = (BaseFragment)fragments.get(currentPosition);
				if(lastFragment != null) {
					lastFragment.onHide();
				}
			}

			currentPosition = position;

			if(fragments != null) {
				BaseFragment baseFragment = (BaseFragment)fragments.get(position);
				if(baseFragment != null) {
					baseFragment.onShow();
				}
			}

		}
	}
}
