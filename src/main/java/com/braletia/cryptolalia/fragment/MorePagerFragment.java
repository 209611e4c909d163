/*
 * Hosts a two-page ViewPager holding MoreMenuFragment and then MorePageFragment, with two dots
 * that MorePageChangeListener updates. Activity results that reach this fragment are passed on to
 * every page. This is how MoreMenuFragment learns that NotifiActivity or CommodityListActivity has
 * closed.
 */
package com.braletia.cryptolalia.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.TabPagerAdapter;

import java.util.ArrayList;

public class MorePagerFragment extends ShierBaseFragment {

    ImageView indicatorFirst;
    ImageView indicatorSecond;
    private ArrayList pages;
    private ViewPager pager;
    private View rootView;

    @Override
    protected final View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_more, null);

        pager = (ViewPager) rootView.findViewById(R.id.more_vp);
        indicatorFirst = (ImageView) rootView.findViewById(R.id.more_page_indicator1);
        indicatorSecond = (ImageView) rootView.findViewById(R.id.more_page_indicator2);
        pages = new ArrayList();
        pages.add((BaseFragment) Fragment.instantiate(context, MoreMenuFragment.class.getName()));
        pages.add((BaseFragment) Fragment.instantiate(context, MorePageFragment.class.getName()));
        final FragmentManager fragmentManager = getActivity()
                .getSupportFragmentManager();

        // A limit of 2 keeps both pages built while the other one is shown.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new TabPagerAdapter(fragmentManager, pages, pager.getId()));
        // Page 0 starts selected, matching the first dot.
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(new MorePageChangeListener(this));
        return rootView;
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Forwarded whatever the request code is; each page checks for its own codes.
        for (BaseFragment item : (ArrayList<BaseFragment>) pages) {
            item.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
