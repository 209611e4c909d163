/*
 * A paginated shier list whose request parameters follow the paging state kept by its
 * ShierPageListener. The stored max time and the smallest id seen feed the maxtime and cyid
 * parameters before each request.
 */
package com.braletia.cryptolalia.data.model;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.util.DateUtil;
import com.braletia.cryptolalia.util.PreferenceHelper;

import java.util.Date;
import java.util.Set;

public class ShierPaginatedList extends ResourcePaginatedList {

	public ShierPaginatedList(String initialUrl, boolean autoLoad,
			boolean reload, boolean preferCache, boolean cacheEnabled) {

		// The fifth argument lands in ResourcePaginatedList's reloadFromCache field.
		super(initialUrl, autoLoad, reload, preferCache, cacheEnabled);
		String timeStr = PreferenceHelper.getInstance(CLApp.getInstance())
				.getString("MAXTIME", null);
		DateUtil.getInstance();
		maxTime = DateUtil.parse(timeStr, "yyyy-MM-dd HH:mm:ss");
		setItemFilter(new ShierPageListener(this));
	}

	@Override
	protected final void addRequestParams() {

		// Only keys already present are rewritten, which does not structurally change the HashMap,
		// so putParam can run while keySet is being iterated. A cyid of "-1" becomes "0".
		Set<String> keys = getParams().keySet();

		for (String key : keys) {
			if ("maxtime".equals(key)) {
				putParam("maxtime", String.valueOf(maxTime));
			}
			if ("cyid".equals(key)) {
				if ("-1".equals(getParams().get("cyid"))) {
					putParam("cyid", String.valueOf(0));
				} else {
					putParam("cyid", String.valueOf(minId));
				}
			}
		}
	}

	int newItemCount2;
	int minId;
	Date maxTime;
	Date previousMaxTime;

	@Override
	protected final void clearItems() {
		super.clearItems();
	}

	@Override
	public final int getNewItemCount() {
		return newItemCount2;
	}

}
