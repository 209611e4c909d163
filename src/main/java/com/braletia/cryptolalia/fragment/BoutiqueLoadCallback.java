/*
 * Updates BoutiqueFragment after its list reports a change. It marks the fragment loaded, ends the
 * refresh and hides the loading view. It shows or hides the empty view based on the item count,
 * then clears requesting so loadData accepts the next request.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ChangeListener;

final class BoutiqueLoadCallback implements
		ChangeListener {
	final BoutiqueFragment boutique;

	BoutiqueLoadCallback(BoutiqueFragment param) {
		this.boutique = param;
	}

	@Override
	public final void onChanged() {
		boutique.loaded = true;
		boutique.refreshView.refreshFinished();
		if (boutique.loadingView != null) {
			boutique.loadingView.setVisibility(View.GONE);
		}
		// Shows the empty view when there are no items, and hides it otherwise.
		if (boutique.paginatedList == null
				|| boutique.paginatedList.getItemCount() == 0) {
			boutique.emptyView.setVisibility(View.VISIBLE);
			boutique.emptyText.setText(R.string.tv_boutique_null);
		} else {
			boutique.emptyView.setVisibility(View.GONE);
		}
		boutique.requesting = false;
	}
}
