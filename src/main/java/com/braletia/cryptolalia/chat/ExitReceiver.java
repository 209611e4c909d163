/*
 * Clears NotifyManager's pendingFavorites when ACTION_EXIT_APP arrives, so no favorite toggle is
 * left marked as in progress.
 */
package com.braletia.cryptolalia.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ExitReceiver extends BroadcastReceiver {
	
	  ExitReceiver(NotifyManager paramNotifyManager)
	  {
	    super();
	    this.manager = paramNotifyManager;
	  }
	
	  final NotifyManager manager;
	
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent){
    if (paramIntent.getAction().equals("ACTION_EXIT_APP"))
      manager.pendingFavorites.clear();
  }
}
