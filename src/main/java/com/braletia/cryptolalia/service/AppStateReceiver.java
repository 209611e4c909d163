/*
 * Receives app-wide broadcasts for the owning CLService: the start and exit actions set or clear
 * the service's appForeground flag, which the notice check reads on each tick, and the back-stack
 * action asks ClickTracker to upload its recorded events.
 */
package com.braletia.cryptolalia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braletia.cryptolalia.db.ClickTracker;

/**应用状态接收器，记录应用是否在前台 */
final class AppStateReceiver extends BroadcastReceiver {

	final CLService service ;
	
	AppStateReceiver(CLService service) {
		super();
		this.service = service ;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Only the three actions that CLService.onCreate adds to the filter are delivered here, so
		// getAction() is set; any other action is ignored.
		if(intent.getAction().equals("ACTION_START_APP")){
			service.appForeground = true ;
		} else if(intent.getAction().equals("ACTION_EXIT_APP")){
			service.appForeground = false ;
		}else if(intent.getAction().equals("action_app_back_stact")){
			ClickTracker.getInstance().uploadEvents();
		}
	}

}
