/*
 * Relays app broadcasts to a ChatAdapter: a new-chat action reloads its message list, and a
 * user-info change reads the session user's avatar into the adapter and rebinds the rows. The two
 * checks are independent, so each matching action is handled on its own.
 */
package com.braletia.cryptolalia.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braletia.cryptolalia.chat.SessionManager;
import com.braletia.cryptolalia.model.UserInfo;

final class ChatUserInfoReceiver extends BroadcastReceiver
{
	final ChatAdapter	chatAdapter;

	ChatUserInfoReceiver(ChatAdapter chatAdapter)
	{
		super();
		this.chatAdapter = chatAdapter;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if ("ACTION_HAS_NEW_CHAT".equals(intent.getAction()))
		{
			chatAdapter.reloadMessages();
		}
		
		if ("ACTION_USER_INFO_CHANGE".equals(intent.getAction()))
		{
			UserInfo user = SessionManager.getInstance(chatAdapter.context).getUser();
			if (user != null)
			{
				chatAdapter.userAvatar = user.avatar;
				chatAdapter.userStatus = 2;
			}
			
			// Runs even when no session user exists, so the rows are rebound with the avatar they
			// already had.
			chatAdapter.notifyDataSetChanged();
		}
	}
}
