/*
 * Opens the detail screen for a tapped points item, read from the view's tag; views without a tag
 * do nothing.
 */
package com.braletia.cryptolalia.adapter;

import android.content.Intent;
import android.view.View;

import com.braletia.cryptolalia.res.MyVerifiedItemRes;
import com.braletia.cryptolalia.ui.CommonDetailActivity;

final class PointsDetailClickListener implements View.OnClickListener {
	final PointsDetailAdapter adapter;

	PointsDetailClickListener(PointsDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		MyVerifiedItemRes topicItem = (MyVerifiedItemRes)view.getTag();
		if(topicItem != null) {
			Intent iDetail = new Intent(adapter.activity4, CommonDetailActivity.class);
			iDetail.putExtra("INTENT_KEY_1", topicItem.id);
			// The extras are the item id, the constant 2 and the item's favorite value.
			iDetail.putExtra("INTENT_KEY_2", 2);
			iDetail.putExtra("INTENT_KEY_3", topicItem.favorite);
			// Request code 100 sends the detail screen's result back to JiFenDetailActivity's
			// onActivityResult.
			adapter.activity4.startActivityForResult(iDetail, 100);
		}
	}
}
