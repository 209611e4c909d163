/*
 * Success path for a favorite toggle started by NotifyManager.toggleFavorite. It frees the item's
 * key in pendingFavorites, flips resource.favorite, and shows the toast for the new state before
 * notifying the callback and broadcasting the change.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.util.ToastUtil;

final class FavoriteSuccessCallback implements ChangeListener {
	final NotifyManager manager;
	private final LoadStateListener callback;
	private final String key;
	private final BaseResource resource;

	FavoriteSuccessCallback(NotifyManager notifymanager, String s,
			BaseResource resource,LoadStateListener loadstatelistener) {
		manager = notifymanager;
		key = s;
		this.resource = resource;
		callback = loadstatelistener;
	}

	@Override
	public final void onChanged() {
		manager.pendingFavorites.remove(key);
		// Any non-zero value becomes 0, so favorite always ends as 0 or 1; for example 1 gives 0
		// and the cancel toast, and 0 gives 1 and the success toast.
		resource.favorite = resource.favorite == 0 ? 1 : 0;
		if (resource.favorite == 1) {
			ToastUtil.getInstance(manager.context).show(R.string.coller_success);
		} else {
			ToastUtil.getInstance(manager.context).show(R.string.coller_cancle);
		}
		if (callback != null) {
			callback.onLoadResult(true);
		}
		// The broadcast is sent after the flip, so receivers see the updated favorite value.
		BroadcastSender.sendCollectChanged(resource);
	}
}
