/*
 * Builds a recent-contacts row for a RecentMessage, reusing a recycled RecentContactsItemView. It
 * binds item, long-press and delete handlers and chooses the badge from the message's nickname and
 * contact state. The long-press listener comes from the adapter itself, so the adapter must be a
 * RecentContactsAdapter.
 */
package com.braletia.cryptolalia.itemview;

import android.text.TextUtils;
import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.adapter.RecentContactsAdapter;
import com.braletia.cryptolalia.adapter.ResourceListAdapter;
import com.braletia.cryptolalia.data.model2.FriendRelation;
import com.braletia.cryptolalia.model.RecentMessage;
import com.braletia.cryptolalia.view.RecentContactsItemView;

final class RecentContactsViewFactory implements ItemViewFactory {

  @Override
  public final View createView(ResourceListAdapter adapter, View convertView, Object item) {
    RecentMessage topic_item = (RecentMessage) item;
    RecentContactsItemView itemView;
    if (convertView != null && convertView instanceof RecentContactsItemView) {
      itemView = (RecentContactsItemView) convertView;
    }
    else {
      itemView = new RecentContactsItemView(CLApp.getInstance());
    }
    View.OnClickListener[] clickListeners = adapter.getClickListeners();
    View.OnLongClickListener longClickListener = ((RecentContactsAdapter) adapter).createLongClickListener(topic_item);
    
    // A count of exactly 1 marks the row as pinned.
    itemView.setPinned(topic_item.getCount() == 1);
    itemView.setTime(topic_item.getTime());
    itemView.setAvatarUrl(topic_item.getAvatarUrl());
    itemView.setName(topic_item.getTitle());
    
    itemView.bindItem(clickListeners[0], topic_item);
    itemView.bindLongClick(longClickListener, topic_item);
    itemView.bindDelete(clickListeners[1], topic_item);

    // The badge is hidden when nickname is empty or 0 and the contact is not SHIELD. Otherwise it
    // is shown, with the shield for SHIELD or else the parsed count, so nickname 3 shows 3; a
    // non-numeric nickname makes Integer.valueOf throw NumberFormatException.
    boolean cantoast=(TextUtils.isEmpty(topic_item.getNickname()) || "0".equals(topic_item.getNickname()))
        &&topic_item.getContact()!=FriendRelation.SHIELD;
    if (cantoast) {
      itemView.setBadgeVisibility(View.GONE);
    } else {
      itemView.setBadgeVisibility(View.VISIBLE);
      if(topic_item.getContact()==FriendRelation.SHIELD){
        itemView.showShield();
      } else if (!TextUtils.isEmpty(topic_item.getNickname())) {
        itemView.setCount(Integer.valueOf(topic_item.nickname));
      }
    }
    
    // The URL passed for the avatar is getLastMessage().
    ItemViewHelper.loadImage(itemView.getIcon(), topic_item.getLastMessage(),
        ItemViewHelper.defaultAvatarRound);
    
    return itemView;
  }
}
