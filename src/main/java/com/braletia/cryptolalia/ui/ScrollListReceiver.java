/*
 * Broadcast receiver for ChatActivity that moves the chat list to its last row, for example row 9
 * of 10.
 */
package com.braletia.cryptolalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScrollListReceiver
  extends BroadcastReceiver
{
  final ChatActivity activity;
  
  ScrollListReceiver(ChatActivity paramChatActivity)
  {
    activity = paramChatActivity;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // Any other action, or a list view that is not yet set, is ignored.
    if (("ACTION_CHATPAGE_SCROLL_LIST".equals(paramIntent.getAction())) && (activity.listView != null)) {
      activity.listView.setSelection(activity.listView.getCount() - 1);
    }
  }
}
