/*
 * Reuses the recycled view when it is an ArticleCommentView and otherwise makes one on the
 * application context, then binds the avatar with the adapter's first click listener and sets the
 * comment's text and time.
 */
package com.braletia.cryptolalia.itemview;

import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.adapter.ResourceListAdapter;
import com.braletia.cryptolalia.model.ArticleComment;
import com.braletia.cryptolalia.view.ArticleCommentView;

/**
 * Binds an article comment on an ArticleCommentView; listener 0 opens the commenter's home.
 */
final class ArticleCommentItemViewFactory implements ItemViewFactory {
  @Override
  public final View createView(ResourceListAdapter adapter, View convertView, Object item) {
    // Any item that is not an ArticleComment throws ClassCastException here.
    ArticleComment comment = (ArticleComment) item;
    ArticleCommentView itemView;
    if (convertView instanceof ArticleCommentView) {
      itemView = (ArticleCommentView) convertView;
    } else {
      itemView = new ArticleCommentView(CLApp.getInstance());
    }
    itemView.bindAvatar(adapter.getClickListeners()[0], comment);
    itemView.setContent(comment.content);
    itemView.setAddTime(comment.addTime);
    return itemView;
  }
}
