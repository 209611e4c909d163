/*
 * Applies a confirmed like from SocialManager.likeResource. A ShierItemRes gets its goods count
 * raised by one, the caller's LoadStateListener hears true, and the resource is passed to
 * BroadcastSender.sendShierItemChanged.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.ShierItemRes;

final class LikeSuccessListener implements ChangeListener {
	final SocialManager owner;
	private final BaseResource resource;
	private final LoadStateListener callback;

	LikeSuccessListener(SocialManager socialmanager, BaseResource baseresource,
			LoadStateListener loadstatelistener) {
		super();
		owner = socialmanager;
		resource = baseresource;
		callback = loadstatelistener;
	}

	@Override
	public final void onChanged() {
		// Only ShierItemRes has goods; other resources are still broadcast unchanged.
		if (resource instanceof ShierItemRes) {
			((ShierItemRes) resource).goods++;
		}
		if (callback != null) {
			callback.onLoadResult(true);
		}
		// Sent last, after goods has been raised, and for every resource type.
		BroadcastSender.sendShierItemChanged(resource);
	}
}
