/*
 * Adapts a paginated list of App records into rows showing size, name, description and icon, and
 * keeps those rows in step with package installs and removals. The constructor subscribes the
 * adapter to the list's change callbacks, registers a PackageChangeReceiver with the application
 * for the two package actions, and installs an InstalledVersionFilter over the shared
 * installed-versions map. The receiver edits that map and rebuilds the list, so every item passes
 * through the filter again before notifyDataSetChanged redraws. unregister releases the receiver
 * registered in the constructor.
 */
package com.braletia.cryptolalia.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.itemview.ItemViewHelper;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.data.model.ResultListener;
import com.braletia.cryptolalia.model.App;

import java.util.Map;

public final class AppListAdapter extends BaseAdapter
    implements ChangeListener
{

    ResourcePaginatedList list;
    /**
     * Maps package name to installed version code as an Integer; the filter and the receiver hold
     * this same map, so a change made by the receiver is seen by the filter on the next rebuild.
     */
    public Map installedVersions;
    private LayoutInflater inflater;
    private BroadcastReceiver packageReceiver;

    public AppListAdapter(Context context, ResourcePaginatedList list1, Map map)
    {
        packageReceiver = new PackageChangeReceiver(this);
        list = list1;
        // Routes list changes to onChanged, which redraws the rows.
        list.addCallback(this);
        inflater = LayoutInflater.from(context);
        installedVersions = map;
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("ACTION_PACKAGE_ADDED");
        intentfilter.addAction("ACTION_PACKAGE_REMOVERED");
        CLApp.getInstance().registerAppReceiver(intentfilter, packageReceiver);
        // The filter decides which fetched items become visible rows.
        if(list != null)
            list.setItemFilter(new InstalledVersionFilter(this, map));
    }

    public final int getCount()
    {
        return list.getItemCount();
    }

    public final Object getItem(int i)
    {
        return list.getItem(i);
    }

    public final long getItemId(int i)
    {
        // Ids are positions, so an id can point to a different app after a rebuild hides or
        // reveals items.
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        App app = (App)list.getItem(i);
        AppViewHolder holder;
        // A row is inflated and its four child views cached in a holder tag only when no old view
        // is offered; a recycled row reuses the holder from its tag.
        if(view == null)
        {
            view = inflater.inflate(R.layout.item_boutique, null);
            holder = new AppViewHolder(this);
            holder.contentView = (TextView)view.findViewById(R.id.item_boutique_tv_content);
            holder.nameView = (TextView)view.findViewById(R.id.item_boutique_tv_name);
            holder.sizeView = (TextView)view.findViewById(R.id.item_boutique_tv_size);
            holder.iconView = (ImageView)view.findViewById(R.id.item_boutique_iv);
            view.setTag(holder);
        }
        else
        {
            holder = (AppViewHolder)view.getTag();
        }
        holder.sizeView.setText(app.getSize());
        holder.nameView.setText(app.getName());
        holder.contentView.setText(app.getDescription());
        // The icon is reloaded on every bind, since a recycled row still holds the previous app's
        // image.
        ItemViewHelper.loadImageResId(holder.iconView, app.getIconUrl(), R.drawable.index_browse, new ResultListener[0]);
        return view;
    }

    public final void onChanged()
    {
        notifyDataSetChanged();
    }

    public final void unregister()
    {
        CLApp.getInstance().unregisterReceiverSafely(packageReceiver);
    }
}
