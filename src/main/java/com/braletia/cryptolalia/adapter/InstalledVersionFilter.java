/*
 * Item filter that AppListAdapter installs on its paginated list, checking each app against the
 * shared installed-versions map; its two paging callbacks do nothing.
 */
package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.data.model.PagingListener;
import com.braletia.cryptolalia.model.App;
import com.braletia.cryptolalia.res.BaseResource;

import java.util.Map;

final class InstalledVersionFilter
    implements PagingListener
{
    final AppListAdapter adapter;
    private final Map installedVersions;

    InstalledVersionFilter(AppListAdapter applistadapter, Map map)
    {
        adapter = applistadapter;
        installedVersions = map;
    }

    // Hides apps whose installed version is already up to date
    public final boolean acceptItem(BaseResource baseresource)
    {
        // With no map, every item is accepted.
        if(installedVersions != null)
        {
            App app = (App)baseresource;
            if(installedVersions.containsKey(app.getPackageName()))
            {
                // Example: installed version 5 and offered version 5 means the item is hidden,
                // while offered version 6 means it is shown. The map's values must be Integers or
                // this cast fails.
                int i = ((Integer)installedVersions.get(app.getPackageName())).intValue();
                if(app.getVersionCode() <= i)
                    return false;
            }
        }
        return true;
    }

    public final void onPageCommitted()
    {
    }

    public final void onPageReset(int i)
    {
    }
}
