/*
 * On a successful like, writes the count read at tap time plus one into the tapped TextView. For
 * example, a shown 12 becomes 13.
 */
package com.braletia.cryptolalia.fragment;

import android.widget.TextView;

import com.braletia.cryptolalia.data.model.ChangeListener;

final class LikeSuccessCallback
        implements ChangeListener
{
    private final CommodityListFragment owner;
    private final TextView countView;
    private final int count;

    LikeSuccessCallback(CommodityListFragment fragment, TextView view, int i)
    {
        owner = fragment;
        countView = view;
        count = i;
    }

    public final void onChanged()
    {
        countView.setText(String.valueOf(count + 1));
    }
}
