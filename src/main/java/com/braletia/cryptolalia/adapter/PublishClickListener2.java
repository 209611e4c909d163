/*
 * Forwards a tap on a plate header's publish button to TopicActivity.publishTopic, with the plate
 * it was built for.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;

import com.braletia.cryptolalia.res.ForumPlateItemRes;

final class PublishClickListener2 implements View.OnClickListener {
	final TopicListAdapter adapter;
	private final ForumPlateItemRes res;

	PublishClickListener2(TopicListAdapter adapter, ForumPlateItemRes res) {
		this.adapter = adapter;
		this.res = res;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.activity3.publishTopic(this.res);
	}
}
