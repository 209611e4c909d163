package com.braletia.cryptolalia.itemview;

import android.view.View;

import com.braletia.cryptolalia.adapter.ResourceListAdapter;

/**
 * Builds, or rebinds when convertView fits, the row view of one kind of item.
 */
public interface ItemViewFactory {
    View createView(ResourceListAdapter adapter, View convertView, Object item);
}
