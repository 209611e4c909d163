/*
 * Reply click handler. The clicked view's tag holds the CommentItemRes, which is passed to the
 * activity's publishComment; a view with no tag is ignored.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;

import com.braletia.cryptolalia.res.CommentItemRes;

final class CommentClickListener implements View.OnClickListener {
    final CommentAdapter owner;

    CommentClickListener(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CommentItemRes p = (CommentItemRes)v.getTag();
        if (p != null) {
            owner.activity2.publishComment(p);
        }
    }
}
