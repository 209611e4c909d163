package com.braletia.cryptolalia.adapter;

import android.view.View;

import com.braletia.cryptolalia.res.AritcleRes.AritcleItemRes;

/**
 * Passes the tagged article item to ArticleAdapter.openArticle. A null tag does nothing.
 */
final class ArticleUserClickListener implements View.OnClickListener {
	final ArticleAdapter adapter;

	ArticleUserClickListener(ArticleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		AritcleItemRes item = (AritcleItemRes)view.getTag();
		if(item != null) {
			this.adapter.openArticle(item);
		}

	}
}
