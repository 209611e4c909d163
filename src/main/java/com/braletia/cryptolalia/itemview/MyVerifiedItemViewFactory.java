/*
 * Builds a MyVerifiedItemView for a MyVerifiedItemRes, reusing a recycled view of that type. It
 * fills in the fields, binds two click listeners and loads the user's avatar with the round
 * default placeholder.
 */
package com.braletia.cryptolalia.itemview;

import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.adapter.ResourceListAdapter;
import com.braletia.cryptolalia.res.MyVerifiedItemRes;
import com.braletia.cryptolalia.view.MyVerifiedItemView;

final class MyVerifiedItemViewFactory implements ItemViewFactory {

  @Override
  public final View createView(ResourceListAdapter adapter, View convertView, Object item) {
    MyVerifiedItemRes topic_item = (MyVerifiedItemRes) item;
    MyVerifiedItemView itemView;
    if (convertView != null && convertView instanceof MyVerifiedItemView) {
      itemView = (MyVerifiedItemView) convertView;
    }
    else {
      itemView = new MyVerifiedItemView(CLApp.getInstance());
    }
    View.OnClickListener[] clickListeners = adapter.getClickListeners();
    // Fields map as they stand: status goes to the up count, forumId to the down count, level to
    // the status and uniqueKey to the content; user must be non-null.
    itemView.setName(topic_item.user.nickname);
    itemView.setUpCount(topic_item.status);
    itemView.setDownCount(topic_item.forumId);
    itemView.setStatus(topic_item.level);
    // Slot 0 handles content taps and slot 1 handles avatar taps.
    itemView.setContentClickListener(clickListeners[0], topic_item);
    itemView.setAvatarClickListener(clickListeners[1], topic_item);
    itemView.setMarkIcon(topic_item.score);
    
    itemView.setContent(topic_item.uniqueKey);
    
    ItemViewHelper.loadImage(itemView.getAvatarIcon(), topic_item.user.avatar,
        ItemViewHelper.defaultAvatarRound);
    
    return itemView;
  }
}
