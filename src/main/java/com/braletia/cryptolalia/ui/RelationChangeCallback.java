/*
 * Load-state listener for a friend-relation change in ChatActivity: onLoadFinished shows the
 * loading indicator and onLoadResult hides it.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.data.model2.FriendRelation;

final class RelationChangeCallback
  implements com.braletia.cryptolalia.data.model.LoadStateListener
{
  final ChatActivity activity;
  
  RelationChangeCallback(ChatActivity paramChatActivity)
  {
    activity = paramChatActivity;
  }
  
  @Override
  public final void onLoadFinished()
  {
    activity.showLoading();
  }
  
  @Override
  public final void onLoadResult(boolean paramBoolean)
  {
    activity.hideLoading();
    // On success the no-receive view is visible for FriendRelation.NORMAL and invisible, still
    // taking up space, for any other state; a failed result leaves it unchanged.
    if (paramBoolean)
    {
      if (activity.contactState == FriendRelation.NORMAL)
      {
        activity.noReceiveView.setVisibility(View.VISIBLE);
        return;
      }
      activity.noReceiveView.setVisibility(View.INVISIBLE);
    }
  }
}
