/*
 * Switches MyReplyFragment to the reply type in the intent's "type" extra, defaulting to post
 * replies. It then rebuilds the adapter and paging and reloads from cache and network.
 */
package com.braletia.cryptolalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReplyTypeReceiver extends BroadcastReceiver {
	
	final MyReplyFragment fragment;
	
	ReplyTypeReceiver(final MyReplyFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context paramContext, Intent intent) {
		
		fragment.replyType = intent.getIntExtra("type",
				MyReplyFragment.REPLY_TYPE_POST);
		fragment.loaded = false;
		fragment.initAdapter();
		fragment.listView.setAdapter(fragment.adapter);
		// loadFromCache must come before loadData because it sets the url for the new type.
		fragment.loadFromCache();
		fragment.loadData(true);
		
		
	}
}
