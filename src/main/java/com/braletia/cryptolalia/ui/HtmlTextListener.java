/*
 * When the loader reports a change, hides the fragment's loading view and renders the loaded
 * string as HTML into its agreement text view.
 */
package com.braletia.cryptolalia.ui;

import android.text.Html;
import android.view.View;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;

final class HtmlTextListener implements ChangeListener {
	final AboutTabFragment holder;
	private final ParamsLoader store;
	
	HtmlTextListener(AboutTabFragment fragment, final ParamsLoader loader) {
		holder = fragment;
		store = loader;
	}
	@Override
	public final void onChanged() {
		holder.loadingView.setVisibility(View.GONE);

		String result = store.getResult();
		// A null result leaves the current agreement text as it was; only the loading view is
		// hidden.
		if (result != null) {
			holder.agreementText.setText(Html.fromHtml(result));
		}
	}
}
