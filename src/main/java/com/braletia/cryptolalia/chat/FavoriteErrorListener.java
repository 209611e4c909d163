/*
 * Failure path for a favorite toggle started by NotifyManager.toggleFavorite. It removes its key
 * from pendingFavorites so the item can be toggled again, and reports false to the optional
 * callback. An o response with b of 10004 shows c and opens LoginActivity; anything else goes to
 * showError.
 */
package com.braletia.cryptolalia.chat;

import com.a.a.aa;
import com.a.a.o;
import com.a.a.u;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.util.ToastUtil;

final class FavoriteErrorListener implements u {
	private final LoadStateListener callback;
	FavoriteErrorListener(NotifyManager notifymanager, String s,
			LoadStateListener loadstatelistener) {
		manager = notifymanager;
		key = s;
		callback = loadstatelistener;
	}

	final NotifyManager manager;
	private final String key;

	@Override
	public final void a(aa response) {
		manager.pendingFavorites.remove(key);
		if (callback != null)
			callback.onLoadResult(false);
		if (response instanceof o) {
			o errorresponse = (o) response;
			if (errorresponse.b == 10004) {
				ToastUtil.getInstance(manager.context).show(errorresponse.c);
				LoginActivity.start(manager.context);
				return;
			}

		}
		ToastUtil.getInstance(manager.context).showError(response);
	}
}
