/*
 * Dialog button handler that clears all conversations held by the MessageManager singleton,
 * whichever button index it receives.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

import com.braletia.cryptolalia.chat.MessageManager;

final class ConfirmClearListener implements DialogInterface.OnClickListener {
	final RecentContactsActivity activity;

	ConfirmClearListener(final RecentContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n) {
		MessageManager.getInstance().clearAllConversations();
	}
}
