/*
 * Undoes an optimistic like when the request from SocialManager.likeResource fails. After one
 * toast chosen by the response type, the resource id is taken back out of likedIds so it can be
 * liked again. The callback then hears false.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.util.ToastUtil;

final class LikeErrorListener implements com.a.a.u {
	final SocialManager owner;
	private final BaseResource resource;
	private final LoadStateListener callback;

	LikeErrorListener(SocialManager socialmanager, BaseResource baseresource,
			LoadStateListener loadstatelistener) {
		super();
		owner = socialmanager;
		resource = baseresource;
		callback = loadstatelistener;
	}

	@Override
	public final void a(com.a.a.aa response) {
		if (response instanceof com.a.a.n) {
			ToastUtil.getInstance(owner.appContext).show("评价失败，请检查网络");
		} else if (response instanceof com.a.a.o) {
			com.a.a.o errorresponse = (com.a.a.o) response;
			if (errorresponse.b == 10004) {
				// Unlike the other branches, this toast uses CLApp's instance rather than
				// owner.appContext.
				ToastUtil.getInstance(CLApp.getInstance()).show(errorresponse.c);
				LoginActivity.start(owner.appContext);
			} else {
				ToastUtil.getInstance(owner.appContext).showError(response);
			}
		} else {
			ToastUtil.getInstance(owner.appContext).showError(response);
		}
		// likeResource added this id before sending. Integer.valueOf makes remove drop the
		// matching element instead of treating the int as a list index.
		owner.likedIds.remove(Integer.valueOf(resource.id));
		if (callback != null) {
			callback.onLoadResult(false);
		}
	}
}
