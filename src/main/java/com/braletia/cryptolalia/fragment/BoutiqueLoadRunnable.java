/*
 * Runs the load off the main thread. It gets the app map, reloads the fragment's current list and
 * builds an AppListAdapter from both. It then posts SetAdapterRunnable to the main handler.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.adapter.AppListAdapter;
import com.braletia.cryptolalia.util.ClickGuard;

import java.util.Map;

final class BoutiqueLoadRunnable implements Runnable {
	final BoutiqueFragment boutique;

	BoutiqueLoadRunnable(BoutiqueFragment param) {
		this.boutique = param;
	}

	@Override
	public final void run() {
		Map appMap = ClickGuard.getAppMap( CLApp.getInstance());
		boutique.paginatedList.reload();
		boutique.adapter = new AppListAdapter(CLApp.getInstance(),
				boutique.paginatedList, appMap);
		CLApp.getInstance().getMainHandler()
				.post(new SetAdapterRunnable(this));
	}
}
