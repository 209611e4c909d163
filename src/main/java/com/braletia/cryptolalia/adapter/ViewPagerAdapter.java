/*
 * Pages a fixed list of pre-built views. instantiateItem adds the view at a position to the pager
 * and returns that same view as the page key. isViewFromObject matches the key by identity, and
 * destroyItem removes the view again. No state is saved or restored.
 */
package com.braletia.cryptolalia.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter
{
    private List views;

    public ViewPagerAdapter(List list)
    {
        views = list;
    }

    /**
     * The view is found by position rather than from obj, so the list has to keep its order while
     * the pager uses it.
     */
    public final void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView((View)views.get(i));
    }

    public final void finishUpdate(View view)
    {
    }

    public final int getCount()
    {
        // A null list counts as zero pages.
        if(views != null)
            return views.size();
        else
            return 0;
    }

    public final Object instantiateItem(View view, int i)
    {
        ((ViewPager)view).addView((View)views.get(i), 0);
        return views.get(i);
    }

    public final boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    public final void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    public final Parcelable saveState()
    {
        return null;
    }

    public final void startUpdate(View view)
    {
    }
}
