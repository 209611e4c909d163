/*
 * Starts CLService whenever any broadcast reaches this receiver; it does not look at the intent's
 * action.
 */
package com.braletia.cryptolalia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * app boot receiver
 * 
 */
public class ServiceBootReceiver extends BroadcastReceiver {
	public ServiceBootReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, CLService.class));
	}
}
