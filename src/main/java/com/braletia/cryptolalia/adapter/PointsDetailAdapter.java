/*
 * Points detail list adapter that supplies two row click listeners: index 0 opens an item's detail
 * screen and index 1 opens its user's home page.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;

import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.ui.JiFenDetailActivity;

public final class PointsDetailAdapter extends ResourceListAdapter {

	/**
	 * Kept as JiFenDetailActivity; PointsDetailClickListener starts the detail screen for a result
	 * from it.
	 */
	JiFenDetailActivity activity4;

	public PointsDetailAdapter(JiFenDetailActivity activity, ResourcePaginatedList paginatedlist) {
		super(activity, paginatedlist);
		this.activity4 = activity;
	}

	@Override
	public View.OnClickListener[] getClickListeners() {
		// Only slots 0 and 1 are filled; slots 2 and 3 stay null.
		View.OnClickListener[] listeners = new View.OnClickListener[4];
		listeners[0] = new PointsDetailClickListener(this);
		listeners[1] = new PointsUserClickListener(this);
		return listeners;
	}
}
