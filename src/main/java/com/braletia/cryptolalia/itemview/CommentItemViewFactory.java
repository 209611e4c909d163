/*
 * Builds rows for a topic's comment list: a TopicItemRes becomes the adapter's header view, a
 * ShierItemRes is drawn as the topic starter's floor, and any other item is treated as a
 * CommentItemRes. Both row kinds reuse a CommentItemView when possible and share
 * ItemViewHelper.lastFloorIndex. The starter row or a primary comment sets that value, and later
 * rows compare their userId with it to decide highlighting, so the result depends on the order
 * rows are bound.
 */
package com.braletia.cryptolalia.itemview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.adapter.CommentAdapter;
import com.braletia.cryptolalia.adapter.ResourceListAdapter;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.CommentItemRes;
import com.braletia.cryptolalia.res.ShierItemRes;
import com.braletia.cryptolalia.res.TopicItemRes;
import com.braletia.cryptolalia.view.CommentItemView;

final class CommentItemViewFactory implements ItemViewFactory {
  @Override
  public final View createView(ResourceListAdapter adapter, View convertView, Object item) {
    BaseResource res = (BaseResource)item;
    View v;
    if (res instanceof TopicItemRes) {
      CommentAdapter ad=(CommentAdapter) adapter;
      // Header creation needs a CommentAdapter; the cast fails for other adapters.
      v = ad.createHeaderView((TopicItemRes)res);
    }
    else {
      CommentItemView itemView;
      if (convertView != null && convertView instanceof CommentItemView) {
        itemView = (CommentItemView) convertView;
      } else {
        itemView = new CommentItemView(CLApp.getInstance());
      }
      v = itemView;
      // The rows read slots 0, 1 and 3 of this array, so the adapter must supply at least four
      // listeners.
      View.OnClickListener[] clickListeners = adapter.getClickListeners();
      if (res instanceof ShierItemRes) {
        ShierItemRes shier = (ShierItemRes) res;
        String nickname=shier.nickname;
        // An empty nickname falls back to a fixed placeholder, which is then wrapped in a red font
        // tag for HTML display.
        if(TextUtils.isEmpty(nickname)){
          nickname="匿名";
        }
        
        itemView.setAuthor(shier.isAdmin == 1);
        CLApp.getInstance().getCurrentUserId();
        
        CommentItemView.warmUp();
        
        itemView.setNickname("<font color='#ff6262'>"+nickname+"</font>");
        itemView.setFloor("主");
        itemView.setFloorBackground(true);
        // Records the starter's user id so that their later comments are highlighted.
        ItemViewHelper.lastFloorIndex=shier.userId;
        
        itemView.setLevel(shier.level);
        itemView.setTime(shier.time);
        itemView.setContent(shier.content);
        
        itemView.setReplyTo(null);
        
        itemView.setHotVisible(shier.hot == 1);
        itemView.setRecommendVisible(shier.recommend == 1);
        
        itemView.bindUp(clickListeners[0], shier);
        // The starter row gets no content click, so tapping it opens no reply.
        itemView.bindContent(null, null);
        itemView.bindAvatar(clickListeners[3], shier);
        
        ImageView icon = itemView.getIcon();
        ItemViewHelper.setLevelIcon(itemView.getLevelIcon(), shier.level);
        if (shier.isAdmin == 1)
          ItemViewHelper.loadImage(icon, shier.avatar, ItemViewHelper.adminIconRoundCorner);
        else
          ItemViewHelper.loadImage(icon, shier.avatar, ItemViewHelper.defaultAvatarRound);
      }
      else {
        CommentItemRes comment = (CommentItemRes) res;
        itemView.setAuthor(comment.isAdmin == 1);
        
        CLApp.getInstance().getCurrentUserId();
        // isPrimary == 1 marks the floor owner: it replaces lastFloorIndex, gets the floor background
        // and shows 主 instead of its floor number.
        boolean mark=comment.isPrimary==1;
        
        CommentItemView.warmUp();
        if(mark && !(res instanceof ShierItemRes)){
          ItemViewHelper.lastFloorIndex=comment.userId;
        }
        itemView.setFloorBackground(mark);
        // When lastFloorIndex is 0, highlighting is not set at all, so a recycled view keeps its
        // previous state.
        if(ItemViewHelper.lastFloorIndex!=0){
          itemView.setHighlighted(ItemViewHelper.lastFloorIndex==comment.userId);
        }
        
        itemView.setNickname(comment.nickname);
        itemView.setLevel(comment.level);
        ItemViewHelper.setLevelIcon(itemView.getLevelIcon(), comment.level);
        itemView.setFloor(comment.isPrimary==1? "主" :String.valueOf(comment.floor));
        itemView.setTime(comment.addTime);
        itemView.setContent(comment.content);
        
        itemView.setEliteVisible(comment.isElite==1);
        itemView.setHotVisible(false);
        itemView.setRecommendVisible(false);
        // Example: replyTo u1 and replyMsg hi give a teal u1： followed by hi; an empty replyMsg,
        // or the literal text null, leaves only the teal name.
        String floor = "<font color='#2b8893'>" + comment.replyTo + "</font>";
        if (!TextUtils.isEmpty(comment.replyMsg) && !"null".equals(comment.replyMsg)) {
          floor = "<font color='#2b8893'>" + comment.replyTo + "：</font>" + comment.replyMsg;
        }
        // An empty replyTo, or the literal text null, blanks the reply line whatever replyMsg
        // holds.
        if (TextUtils.isEmpty(comment.replyTo) || "null".equals(comment.replyTo))
          itemView.setReplyTo("");
        else
          itemView.setReplyTo(floor);
        
        // Primary comments get an up-vote binding and no reply controls; other comments get reply
        // and content clicks that open a reply to this comment.
        if (comment.isPrimary==1) { // 隐藏评论条
          itemView.bindUp(clickListeners[0], comment);
          itemView.hideComment();
        }
        else {
          itemView.bindReply(clickListeners[1], comment);
          itemView.bindContent(new CommentClickListener(this,adapter,comment),comment);
        }
        itemView.bindAvatar(clickListeners[3], (BaseResource) comment);
        
        ImageView icon = itemView.getIcon();
        // Admins use the round-corner admin placeholder and everyone else the round default, both
        // through the round-corner loader.
        if (comment.isAdmin==1)
          ItemViewHelper.loadImage(icon, comment.avatar, ItemViewHelper.adminIconRoundCorner);
        else
          ItemViewHelper.loadImage(icon, comment.avatar, ItemViewHelper.defaultAvatarRound);
      }
    }
    return v;
  }
  
}
