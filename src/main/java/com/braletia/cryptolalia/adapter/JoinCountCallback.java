package com.braletia.cryptolalia.adapter;

import android.widget.TextView;

import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.res.ForumPlateItemRes;

/**
 * Runs after JoinResultCallback has already moved users, so it only rewrites the text, e.g.
 * 41 becomes "41人".
 */
final class JoinCountCallback implements LoadStateListener {
	final JoinButtonListener parent;
	private final ForumPlateItemRes res;
	private final TextView countView;

	JoinCountCallback(JoinButtonListener parent, TextView countView, ForumPlateItemRes res) {
		this.parent = parent;
		this.countView = countView;
		this.res = res;
	}

	@Override
	public final void onLoadFinished() {
	}

	@Override
	public final void onLoadResult(boolean result) {
		// result is ignored here, because the caller forwards only successes.
		this.countView.setText(new StringBuilder(String.valueOf(this.res.users)).append("人").toString());
	}
}
