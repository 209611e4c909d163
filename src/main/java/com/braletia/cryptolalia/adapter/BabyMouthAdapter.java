/*
 * Shows a list of strings as single text rows whose background drawable depends on a gender code
 * given at construction. Each getView inflates a fresh row and ignores any recycled view, so no
 * holder or tag is kept.
 */
package com.braletia.cryptolalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braletia.cryptolalia.R;

import java.util.List;

public final class BabyMouthAdapter extends BaseAdapter
{
    private List items;
    private LayoutInflater inflater;
    /**
     * A value of 1 selects tv_nan_mouth_bg; any other value, including the default 0, selects
     * tv_nv_mouth_bg.
     */
    private int gender = 0;

    public BabyMouthAdapter(List list, Context context, int i)
    {
        items = list;
        gender = i;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // Items must be Strings; any other element type fails this cast.
        String s = (String)items.get(i);
        view = inflater.inflate(R.layout.item_baby_forecast_mouth, null);
        TextView textview = (TextView)view.findViewById(R.id.item_baby_forecast_tv_mouth);
        textview.setText(s);
        if(gender == 1)
            textview.setBackgroundResource(R.drawable.tv_nan_mouth_bg);
        else
            textview.setBackgroundResource(R.drawable.tv_nv_mouth_bg);
        return view;
    }
}
