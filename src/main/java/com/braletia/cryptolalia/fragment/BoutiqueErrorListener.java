/*
 * Resets BoutiqueFragment after its list calls a() on this listener, which loadData registers
 * through addListener. It marks the fragment loaded, ends the refresh, hides the loading view and
 * clears requesting.
 */
package com.braletia.cryptolalia.fragment;

import android.text.Html;
import android.view.View;

import com.braletia.cryptolalia.R;

final class BoutiqueErrorListener implements com.a.a.u {
	final BoutiqueFragment boutique;
	
	BoutiqueErrorListener(BoutiqueFragment param) {
		this.boutique = param;
	}

	@Override
	public final void a(com.a.a.aa error) {
		boutique.loaded = true;
		boutique.refreshView.refreshFinished();
		if (boutique.loadingView != null) {
			boutique.loadingView.setVisibility(View.GONE);
		}
		if (boutique.paginatedList == null
				|| boutique.paginatedList.getItemCount() == 0) {
			boutique.emptyView.setVisibility(View.VISIBLE);
			boutique.emptyText.setText(R.string.tv_boutique_null);
		}
		boutique.requesting = false;
		// When the list is empty, the empty view shows tv_error_refreh parsed as HTML. It also
		// becomes clickable, so a tap reaches BoutiqueFragment.onClick, which reloads.
		if(boutique.emptyView.getVisibility() == View.VISIBLE){
			String string = boutique.emptyText.getResources().getString(R.string.tv_error_refreh);
			boutique.emptyText.setText(Html.fromHtml(string));
			boutique.emptyView.setOnClickListener(boutique);
		}
	}
}
