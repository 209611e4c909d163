/*
 * Header items get a new plain TextView on every call, with no reuse of convertView; notices reuse
 * a recycled NotifyItemView or make one, then get the delete and open listeners together with the
 * notice, and its title, time and content.
 */
package com.braletia.cryptolalia.itemview;

import android.view.View;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.adapter.ResourceListAdapter;
import com.braletia.cryptolalia.res.CommonHeaderRes;
import com.braletia.cryptolalia.res.NotifyItemRes;
import com.braletia.cryptolalia.view.NotifyItemView;

/**
 * Binds a notice on a NotifyItemView (listener 0 deletes, 1 opens); the header of a notice page
 * shows its title.
 */
final class NotifiItemViewFactory implements ItemViewFactory {
  @Override
  public final View createView(ResourceListAdapter adapter, View convertView, Object item) {
    if (item instanceof CommonHeaderRes) {
      TextView header = new TextView(CLApp.getInstance());
      // View padding is in pixels, so these values are not scaled by screen density.
      header.setPadding(16, 8, 16, 8);
      header.setText(((CommonHeaderRes) item).title);
      return header;
    }
    // Any item that is not a header must be a NotifyItemRes, or the cast throws.
    NotifyItemRes res = (NotifyItemRes) item;
    NotifyItemView itemView;
    if (convertView instanceof NotifyItemView) {
      itemView = (NotifyItemView) convertView;
    } else {
      itemView = new NotifyItemView(CLApp.getInstance());
    }
    View.OnClickListener[] clickListeners = adapter.getClickListeners();
    // The notice is passed with each listener so a reused view acts on the notice it now shows.
    itemView.setDeleteClickListener(clickListeners[0], res);
    itemView.setItemClickListener(clickListeners[1], res);
    itemView.setTitle(res.title);
    itemView.setTime(res.time);
    itemView.setContent(res.content);
    return itemView;
  }
}
