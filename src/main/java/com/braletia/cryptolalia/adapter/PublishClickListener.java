/*
 * Header publish button handler. It calls publishComment with null, whereas CommentClickListener
 * passes the tapped comment.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;

final class PublishClickListener implements View.OnClickListener {
    final CommentAdapter owner;

    PublishClickListener(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity2.publishComment(null);
    }
}
