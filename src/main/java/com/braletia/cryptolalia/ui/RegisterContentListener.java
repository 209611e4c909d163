/*
 * Called when the agreement ParamsLoader changes: hides RegisterActivity's agreement loading view
 * and shows the loader's result, parsed as HTML, in agreementTextView.
 */
package com.braletia.cryptolalia.ui;

import android.text.Html;
import android.view.View;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;

final class RegisterContentListener implements ChangeListener {
	final RegisterActivity activity;
	private final ParamsLoader page;

	RegisterContentListener(final RegisterActivity activity, final ParamsLoader page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public final void onChanged() {
		this.activity.agreementLoadingView.setVisibility(View.GONE);
		final String s = this.page.getResult();
		// Tags become spans, so the agreement appears formatted rather than as raw markup.
		this.activity.agreementTextView.setText((CharSequence)Html.fromHtml(s));
	}
}
