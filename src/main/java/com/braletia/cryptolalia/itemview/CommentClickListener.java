/*
 * Click handler bound to a comment row's content; a click asks the adapter to open a reply to that
 * comment.
 */
package com.braletia.cryptolalia.itemview;

import android.view.View;

import com.braletia.cryptolalia.adapter.CommentAdapter;
import com.braletia.cryptolalia.adapter.ResourceListAdapter;
import com.braletia.cryptolalia.res.CommentItemRes;

final class CommentClickListener implements View.OnClickListener {
  final CommentItemViewFactory outerFactory;
  private final CommentItemRes clickedComment;
  private final ResourceListAdapter adapter;
  
  CommentClickListener(CommentItemViewFactory outerFactory, ResourceListAdapter adapter,
      CommentItemRes comment) {
    this.outerFactory = outerFactory;
    this.adapter = adapter;
    this.clickedComment = comment;
  }
  
  @Override
  public final void onClick(View v) {
    // The cast means this works only with a CommentAdapter; any other ResourceListAdapter throws
    // ClassCastException on click.
    CommentAdapter ad = (CommentAdapter) adapter;
    ad.openReply(clickedComment);
  }
}
