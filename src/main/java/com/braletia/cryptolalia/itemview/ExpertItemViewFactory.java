/*
 * Reuses a recycled ExpertItemView or makes one on the application context, copies the user's
 * name, signature, level, fan and follow counts and ranking into it, then sets the level icon and
 * starts the round avatar load through ItemViewHelper.
 */
package com.braletia.cryptolalia.itemview;

import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.adapter.ResourceListAdapter;
import com.braletia.cryptolalia.res.ExpertItemRes;
import com.braletia.cryptolalia.view.ExpertItemView;

/**
 * Binds a ranked user on an ExpertItemView; listener 0 opens the user's home.
 */
final class ExpertItemViewFactory implements ItemViewFactory {
  @Override
  public final View createView(ResourceListAdapter adapter, View convertView, Object item) {
    ExpertItemRes res = (ExpertItemRes) item;
    ExpertItemView itemView;
    if (convertView instanceof ExpertItemView) {
      itemView = (ExpertItemView) convertView;
    } else {
      itemView = new ExpertItemView(CLApp.getInstance());
    }
    itemView.setItemClickListener(adapter.getClickListeners()[0], res);
    itemView.setTitle(res.nickname);
    itemView.setContent(res.sign);
    itemView.setLevel(res.level);
    itemView.setFansCount(res.fans);
    itemView.setFollowCount(res.follows);
    itemView.setRanking(res.position);
    // The icon follows the same level value shown as text.
    ItemViewHelper.setLevelIcon(itemView.getLevelIconView(), res.level);
    // Only isAdmin equal to 1 gives the admin placeholder; any other value gets
    // defaultAvatarRoundCorner while the avatar loads.
    ItemViewHelper.loadRoundBitmap(itemView.getIconView(), res.avatar,
        res.isAdmin == 1 ? ItemViewHelper.adminIconRound : ItemViewHelper.defaultAvatarRoundCorner);
    return itemView;
  }
}
