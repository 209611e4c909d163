/*
 * Lists forum plates as icon-and-name rows and tracks a single selected row. Each row carries its
 * ForumPlateItemRes as its tag and uses the adapter itself as click listener. onClick moves the
 * visible mark from the previous selection to the clicked row. getSelectedPlate then reads the
 * plate back from that row's tag.
 */
package com.braletia.cryptolalia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.itemview.ItemViewHelper;
import com.braletia.cryptolalia.res.ForumPlateItemRes;

import java.util.List;

public final class PlateSelectAdapter
    extends BaseAdapter
    implements View.OnClickListener
{
    private Activity activity;
    private List items;
    /**
     * The last clicked row view, or null until a row is clicked; the selection is held as a view,
     * not as a position.
     */
    private View selectedView;

    public PlateSelectAdapter(Activity activity1, List list)
    {
        items = list;
        activity = activity1;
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

    public final ForumPlateItemRes getSelectedPlate()
    {
        // Returns null when nothing has been clicked yet or the selected row carries no tag.
        if(selectedView == null)
            return null;
        if(selectedView.getTag() != null)
            return (ForumPlateItemRes)selectedView.getTag();
        else
            return null;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ForumPlateItemRes forumplateitemres = (ForumPlateItemRes)items.get(i);
        // A new row is inflated on every call; any recycled view passed in is ignored.
        view = LinearLayout.inflate(activity, R.layout.layout_select_plate_item, null);
        ImageView imageview = (ImageView)view.findViewById(R.id.publish_select_plate_item_pic);
        TextView textview = (TextView)view.findViewById(R.id.publish_select_plate_item_tv);
        view.setOnClickListener(this);
        ItemViewHelper.loadNormalBitmap(imageview, forumplateitemres.iconUrl, ItemViewHelper.plateDefIcon);
        textview.setText(forumplateitemres.name);
        view.setTag(forumplateitemres);
        return view;
    }

    public final void onClick(View view)
    {
        // Only the previously clicked row is cleared; clicking the same row again hides its mark
        // and then shows it once more, so it stays visible.
        if(selectedView != null)
            ((ImageView)selectedView.findViewById(R.id.publish_select_plate_item_mark)).setVisibility(View.GONE);
        ((ImageView)view.findViewById(R.id.publish_select_plate_item_mark)).setVisibility(View.VISIBLE);
        selectedView = view;
    }
}
