/*
 * On ACTION_MY_REPLY_HAD_NEW_DATA, reads an int array of 1-based tab numbers from INTENT_KEY_1 and
 * shows a badge on each listed tab that has none yet.
 */
package com.braletia.cryptolalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReplyNotifyReceiver extends BroadcastReceiver {
	final NotifiActivity activity;

	ReplyNotifyReceiver(final NotifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (intent.getAction().equals("ACTION_MY_REPLY_HAD_NEW_DATA")) {
			final int[] intArrayExtra = intent.getIntArrayExtra("INTENT_KEY_1");
			if (intArrayExtra != null) {
				for (int i = 0; i < intArrayExtra.length; ++i) {
					// Values of 0 or less are skipped; for example, [2, 0] badges index 1 only,
					// and only if badgeViews[1] is null.
					if (intArrayExtra[i] > 0 && this.activity.badgeViews[intArrayExtra[i] - 1] == null) {
						NotifiActivity.showTabBadge(this.activity, intArrayExtra[i] - 1);
					}
				}
			}
		}
	}
}
