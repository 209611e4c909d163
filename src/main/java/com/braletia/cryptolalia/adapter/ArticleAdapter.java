/*
 * Adapter for an article list backed by a ResourcePaginatedList. Clicks reach openArticle through
 * the single ArticleUserClickListener, which uses each item's type to pick one of two detail
 * screens.
 */
package com.braletia.cryptolalia.adapter;

import android.content.Intent;
import android.view.View;

import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.res.AritcleRes;
import com.braletia.cryptolalia.ui.ArticleDetailActivity;
import com.braletia.cryptolalia.ui.BaseActivity;
import com.braletia.cryptolalia.ui.CommonDetailActivity;

/**
 * 文章列表Adapter
 */
public final class ArticleAdapter extends ResourceListAdapter {
	public ArticleAdapter(BaseActivity activity, ResourcePaginatedList newsPaginatedList) {
        super(activity, newsPaginatedList);
    }

	/**
	 * type为0时打开文章详情，否则打开通用详情页
	 */
	void openArticle(AritcleRes.AritcleItemRes item) {
		Intent intent = new Intent();
		// Type 0 passes the whole item under KEY_ARTCLE_ITEM. Any other type passes only the id,
		// the constant 2 and the favorite flag as three numbered extras to CommonDetailActivity.
		if (item.type == 0) {
			intent.putExtra("KEY_ARTCLE_ITEM", item);
			intent.setClass(activity, ArticleDetailActivity.class);
		} else {
			intent.putExtra("INTENT_KEY_1", item.id);
			intent.putExtra("INTENT_KEY_2", 2);
			intent.putExtra("INTENT_KEY_3", item.favorite);
			intent.setClass(activity, CommonDetailActivity.class);
		}
		activity.startActivity(intent);
	}

	@Override
	public final View.OnClickListener[] getClickListeners() {
		// The array holds one listener, built with this adapter as its owner.
		return new View.OnClickListener[] {new ArticleUserClickListener(this)};
	}

	@Override
	public final void unregisterReceiver() {
		super.unregisterReceiver();
	}
}
