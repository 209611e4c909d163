/*
 * Called when the guide page's ParamsLoader changes: hides NewbieGuideActivity's loading hint and
 * renders the loader's result string as HTML into contentText.
 */
package com.braletia.cryptolalia.ui;

import android.text.Html;
import android.view.View;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;

final class NewbieGuideContentListener implements ChangeListener {
	final NewbieGuideActivity activity;
	private final ParamsLoader page;

	NewbieGuideContentListener(final NewbieGuideActivity activity, final ParamsLoader page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public final void onChanged() {
		this.activity.loadingHint.setVisibility(View.GONE);
		final String s = this.page.getResult();
		// Html.fromHtml turns tags into spans, so the string appears formatted rather than as
		// markup.
		this.activity.contentText.setText((CharSequence)Html.fromHtml(s));
	}
}
