/*
 * Builds a ShierItemView for a ShierItemRes, reusing a recycled view of that type. It fills in
 * text and level, binds five click handlers and loads the avatar as a round bitmap with an admin
 * or default placeholder.
 */
package com.braletia.cryptolalia.itemview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.adapter.ResourceListAdapter;
import com.braletia.cryptolalia.res.ShierItemRes;
import com.braletia.cryptolalia.view.ShierItemView;

final class ShierItemViewFactory implements ItemViewFactory {

  @Override
  public final View createView(ResourceListAdapter adapter, View convertView, Object item) {
    ShierItemRes topic_item = (ShierItemRes) item;
    ShierItemView itemView;
    if (convertView != null && convertView instanceof ShierItemView) {
      itemView = (ShierItemView) convertView;
    }
    else {
      itemView = new ShierItemView(CLApp.getInstance());
    }
    View.OnClickListener[] clickListeners = adapter
        .getClickListeners();
    // Highlighting follows isAdmin == 1 only.
    itemView.setHighlighted(topic_item.isAdmin==1);
    itemView.setName(topic_item.nickname);
    itemView.setTime(topic_item.time);
    itemView.setContent(topic_item.content);
    itemView.setLevel(topic_item.level);
    
    itemView.setUpParentTag(topic_item);
    // Listener slots are fixed (0 up, 1 comment, 2 avatar, 3 item, 4 delete), so the adapter's
    // array needs at least five entries.
    itemView.bindUp(clickListeners[0], topic_item);
    itemView.bindComment(clickListeners[1], topic_item);
    itemView.bindAvatar(clickListeners[2], topic_item);
    itemView.bindItem(clickListeners[3], topic_item);
    itemView.bindDelete(clickListeners[4], topic_item);
    
    // Each flag is compared with 1, so any other value hides its marker.
    itemView.setHotVisible(topic_item.hot==1);
    itemView.setRecomVisible(topic_item.recommend==1);
    itemView.setTopVisible(topic_item.isTop==1);
    
    
    ImageView icon = itemView.getIcon();
    ItemViewHelper.setLevelIcon(itemView.getLevelIcon(), topic_item.level);
    // Admins (isAdmin == 1) get the admin placeholder and everyone else the round-corner default
    // avatar.
    Bitmap defIcon=topic_item.isAdmin==1?ItemViewHelper.adminIconRound:
      ItemViewHelper.defaultAvatarRoundCorner;
    // loadRoundBitmap applies RoundBitmapProcessor, unlike the round-corner loader used for
    // comment avatars.
    ItemViewHelper.loadRoundBitmap(icon, topic_item.avatar, defIcon);
    
    return itemView;
  }
}
