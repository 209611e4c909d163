/*
 * Handles a failed load for ForumPlateRepository by telling each non-null listener in the list
 * that loading failed, and then reporting the failure to the user. When the response is an o whose
 * b is 10004, it shows c as a toast, opens LoginActivity and stops there. Any other response is
 * passed to ToastUtil.showError.
 */
package com.braletia.cryptolalia.chat;

import com.a.a.aa;
import com.a.a.o;
import com.a.a.u;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.util.ToastUtil;

import java.util.Iterator;
import java.util.List;

final class ActionErrorListener implements u {
	private final List items;
	final ForumPlateRepository manager;

	ActionErrorListener(ForumPlateRepository repository, List list) {
		this.manager = repository;
		this.items = list;
	}

	@Override
	public final void a(aa response) {
		Iterator localIterator = this.items.iterator();
		while (localIterator.hasNext())
		{
			LoadStateListener loadstatelistener = (LoadStateListener)localIterator.next();
			if (loadstatelistener != null)
				loadstatelistener.onLoadResult(false);
		}
		if ((response instanceof o)) {
			o localErrorResponse = (o)response;
			if (localErrorResponse.b == 10004) {
				ToastUtil.getInstance(manager.context).show(localErrorResponse.c);
				LoginActivity.start(manager.context);
				return;
			}
		}
		ToastUtil.getInstance(manager.context).showError(response);
	}
}
