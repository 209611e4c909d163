/*
 * Returns null for every item; factoryFor hands it MyCommentReply items.
 */
package com.braletia.cryptolalia.itemview;

import android.view.View;

import com.braletia.cryptolalia.adapter.ResourceListAdapter;

final class NullViewFactory implements ItemViewFactory {
  @Override
  public final View createView(ResourceListAdapter adapter, View convertView,
      Object item) {
    return null;
  }
}
