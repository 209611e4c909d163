/*
 * Updates AppListAdapter's installed-versions map from the package broadcasts it is registered
 * for, then rebuilds the list so InstalledVersionFilter runs again and redraws the rows.
 */
package com.braletia.cryptolalia.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageChangeReceiver extends BroadcastReceiver
{
    final AppListAdapter adapter;

    PackageChangeReceiver(AppListAdapter applistadapter)
    {
        super();
        adapter = applistadapter;
    }

    public final void onReceive(Context context, Intent intent)
    {
        // A missing vercode extra defaults to 0.
        String packageName = intent.getStringExtra("packageName");
        int i = intent.getIntExtra("vercode", 0);
        if(intent.getAction().equals("ACTION_PACKAGE_ADDED"))
        {
            // The change is applied only when the map exists and the list already holds data;
            // otherwise the broadcast is dropped and the map stays as it was.
            if(adapter.installedVersions != null && adapter.list.hasData())
            {
                // Recording the new version lets the filter hide this app during the rebuild when
                // its offered version is not newer.
                adapter.installedVersions.put(packageName, Integer.valueOf(i));
                adapter.list.rebuildItems();
                adapter.notifyDataSetChanged();
            }
        } else
        if(intent.getAction().equals("ACTION_PACKAGE_REMOVERED") && adapter.installedVersions != null && adapter.list.hasData())
        {
            // Removing the entry lets the app pass the filter again on the rebuild.
            if(adapter.installedVersions.containsKey(packageName))
                adapter.installedVersions.remove(packageName);
            adapter.list.rebuildItems();
            adapter.notifyDataSetChanged();
        }
    }
}
