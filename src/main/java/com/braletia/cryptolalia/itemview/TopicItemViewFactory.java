/*
 * Items of a plate's list are either the single plate that heads it, which gets the adapter's
 * header view with no reuse of convertView, or topics, which reuse a recycled TopicItemView or get
 * a new one, then get the poster and topic listeners, their texts and counts, three badges and the
 * round avatar.
 */
package com.braletia.cryptolalia.itemview;

import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.adapter.ResourceListAdapter;
import com.braletia.cryptolalia.adapter.TopicListAdapter;
import com.braletia.cryptolalia.res.ForumPlateItemRes;
import com.braletia.cryptolalia.res.TopicItemRes;
import com.braletia.cryptolalia.view.TopicItemView;

/**
 * Binds a topic of a plate's list on a TopicItemView (listener 0 the poster, 1 the topic); the
 * plate that heads the list gets TopicListAdapter's header view.
 */
final class TopicItemViewFactory implements ItemViewFactory {
  @Override
  public final View createView(ResourceListAdapter adapter, View convertView, Object item) {
    if (item instanceof ForumPlateItemRes) {
      // The adapter must be a TopicListAdapter whenever a plate is among the items, or the cast
      // throws.
      return ((TopicListAdapter) adapter).createHeaderView((ForumPlateItemRes) item);
    }
    TopicItemRes res = (TopicItemRes) item;
    TopicItemView itemView;
    if (convertView instanceof TopicItemView) {
      itemView = (TopicItemView) convertView;
    } else {
      itemView = new TopicItemView(CLApp.getInstance());
    }
    View.OnClickListener[] clickListeners = adapter.getClickListeners();
    itemView.bindIcon(clickListeners[0], res);
    itemView.bindItem(clickListeners[1], res);
    itemView.setTitle(res.title);
    itemView.setName(res.nickname);
    itemView.setTime(res.lastPostTime);
    itemView.setCommentCount(res.posts);
    // Each badge shows only when its flag is exactly 1; any other value hides it, which also
    // resets a reused view.
    itemView.setEliteVisible(res.isElite == 1);
    itemView.setTopVisible(res.isTop == 1);
    itemView.setHotVisible(res.isHot == 1);
    // Admins get adminIconRound as the placeholder, others defaultAvatarRoundCorner, shown until
    // the avatar arrives.
    ItemViewHelper.loadRoundBitmap(itemView.getIcon(), res.avatar,
        res.isAdmin == 1 ? ItemViewHelper.adminIconRound : ItemViewHelper.defaultAvatarRoundCorner);
    return itemView;
  }
}
