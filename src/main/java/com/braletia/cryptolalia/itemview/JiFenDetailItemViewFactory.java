/*
 * Builds a row for a JiFenDetailItemRes, reusing the recycled view when it is a
 * JifenDetailItemView and creating one otherwise, then fills in the description, the date and a
 * background chosen by the item's position.
 */
package com.braletia.cryptolalia.itemview;

import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.adapter.ResourceListAdapter;
import com.braletia.cryptolalia.res.JiFenDetailItemRes;
import com.braletia.cryptolalia.view.JifenDetailItemView;

final class JiFenDetailItemViewFactory implements ItemViewFactory {

  @Override
  public final View createView(ResourceListAdapter adapter, View convertView, Object item) {
    JiFenDetailItemRes topic_item = (JiFenDetailItemRes) item;
    JifenDetailItemView itemView;
    // Reuse needs the right type, since the adapter may pass back rows of other kinds.
    if (convertView != null && convertView instanceof JifenDetailItemView) {
      itemView = (JifenDetailItemView) convertView;
    }
    else {
      itemView = new JifenDetailItemView(CLApp.getInstance());
    }
    itemView.setContent(topic_item.description);
    itemView.setAddTime(topic_item.date);
    itemView.setStripedBackground(topic_item.position);
    
    return itemView;
  }
}
