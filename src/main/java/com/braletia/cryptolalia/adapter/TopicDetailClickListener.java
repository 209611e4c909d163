/*
 * Opens the detail screen for a tapped topic row, read from the view's tag; views without a tag do
 * nothing.
 */
package com.braletia.cryptolalia.adapter;

import android.content.Intent;
import android.view.View;

import com.braletia.cryptolalia.res.TopicItemRes;
import com.braletia.cryptolalia.ui.CommonDetailActivity;

final class TopicDetailClickListener implements View.OnClickListener {
	final TopicListAdapter adapter;

	TopicDetailClickListener(TopicListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		TopicItemRes topicItem = (TopicItemRes)view.getTag();
		if(topicItem != null) {
			Intent iDetail = new Intent(adapter.activity, CommonDetailActivity.class);
			iDetail.putExtra("INTENT_KEY_1", topicItem.id);
			iDetail.putExtra("INTENT_KEY_2", 2);
			iDetail.putExtra("INTENT_KEY_3", topicItem.favorite);
			// It passes the topic id, the constant 2 and the favorite value, and starts the screen
			// with startActivity, so no result comes back here.
			adapter.activity.startActivity(iDetail);
		}
	}
}
