/*
 * Error callback for topic requests: it ends the load state, then shows the load-error view.
 */
package com.braletia.cryptolalia.ui;

import com.a.a.aa;
import com.a.a.u;

final class TopicResponseListener implements u{
	final TopicActivity activity;
	TopicResponseListener(TopicActivity act) {
		activity = act;
	}
	@Override
	public final void a(aa error) {
		activity.onLoadFinished();
		TopicActivity.showLoadError(activity);
	}
}
