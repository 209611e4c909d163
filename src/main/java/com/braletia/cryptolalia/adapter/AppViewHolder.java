/*
 * Caches the four child views of an app row as the row's tag, so AppListAdapter.getView can rebind
 * a recycled row without repeating findViewById.
 */
package com.braletia.cryptolalia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder
{
    public TextView contentView;
    public ImageView iconView;
    public TextView nameView;
    public TextView sizeView;
    final AppListAdapter adapter;

    AppViewHolder(AppListAdapter applistadapter)
    {
        adapter = applistadapter;
    }
}
