/*
 * Reuses a recycled ArticleItemView or makes one on the application context, then sets the
 * adapter's first click listener, the publish time and the day's items before returning it to the
 * list.
 */
package com.braletia.cryptolalia.itemview;

import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.adapter.ResourceListAdapter;
import com.braletia.cryptolalia.res.AritcleRes;
import com.braletia.cryptolalia.view.ArticleItemView;

/**
 * Binds a day's AritcleRes on an ArticleItemView; listener 0 opens an article.
 */
final class ArticleItemViewFactory implements ItemViewFactory {
  @Override
  public final View createView(ResourceListAdapter adapter, View convertView, Object item) {
    AritcleRes res = (AritcleRes) item;
    ArticleItemView itemView;
    if (convertView instanceof ArticleItemView) {
      itemView = (ArticleItemView) convertView;
    } else {
      itemView = new ArticleItemView(CLApp.getInstance());
    }
    // The adapter must supply at least one listener, or index 0 throws.
    itemView.setClickListener(adapter.getClickListeners()[0]);
    itemView.setTime(res.pubTime);
    itemView.bindItems(res.items);
    return itemView;
  }
}
