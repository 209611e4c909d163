/*
 * When the plate list loads, replaces the stored plates with the fetched ForumPlateItemRes items,
 * sets FORUM_HAS_LOAD_ALL and shows the list in plateGrid through a new PlateSelectAdapter.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;
import android.widget.ListAdapter;

import com.braletia.cryptolalia.adapter.PlateSelectAdapter;
import com.braletia.cryptolalia.chat.ForumPlateRepository;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.res.ForumPlateItemRes;

import java.util.ArrayList;

final class SelectPlateListCallback implements ChangeListener {
	final SelectPlateActivity activity;
	private final ResourcePaginatedList plates;

	SelectPlateListCallback(final SelectPlateActivity activity, final ResourcePaginatedList plates) {
		this.activity = activity;
		this.plates = plates;
	}

	@Override
	public final void onChanged() {
		this.activity.loadingHint.setVisibility(View.GONE);
		final ArrayList<ForumPlateItemRes> list = new ArrayList<ForumPlateItemRes>();
		// The table is cleared before the empty check, so a null or empty result leaves the table
		// empty while the grid and the flag stay untouched.
		ForumPlateRepository.getInstance(this.activity.context).clearPlateTable();
		if (this.plates != null && this.plates.getItemCount() > 0) {
			for (int i = 0; i < this.plates.getItemCount(); ++i) {
				final Object item = this.plates.getItem(i);
				// Items of any other type are skipped, so savePlates and the adapter can get fewer
				// entries than getItemCount reports.
				if (item instanceof ForumPlateItemRes) {
					list.add((ForumPlateItemRes)item);
				}
			}
			ForumPlateRepository.getInstance(this.activity.context).savePlates(list);
			this.activity.preferenceUtil.putBoolean("FORUM_HAS_LOAD_ALL", true);
			this.activity.plateAdapter = new PlateSelectAdapter(this.activity.context, list);
			this.activity.plateGrid.setAdapter((ListAdapter)this.activity.plateAdapter);
		}
	}
}
