/*
 * Click handler where each click toggles the activity's page toolbar.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

final class TopicTopBarClickListener implements android.view.View.OnClickListener {
	final TopicActivity activity;
	TopicTopBarClickListener(TopicActivity act) {
		activity = act;
	}
	@Override
	public final void onClick(View view) {
		activity.pageToolBar.toggle();
	}
}
