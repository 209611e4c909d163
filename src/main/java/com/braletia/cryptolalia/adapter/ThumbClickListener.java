/*
 * Like button handler. The button's tag is its RelativeLayout box, and the box's own tag is the
 * resource to like. Both views are handed to ThumbCallback for the success animation.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.braletia.cryptolalia.res.BaseResource;

final class ThumbClickListener implements View.OnClickListener {
    final CommentAdapter owner;

    ThumbClickListener(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        RelativeLayout box = (RelativeLayout)v.getTag();
        // The button must be tagged with its box, because getTag is called on the cast result.
        // Only a null resource is skipped.
        BaseResource p = (BaseResource)box.getTag();
        if (p != null) {
            owner.replyHelper.likeResource(p, new ThumbCallback(this, box, v));
        }
    }
}
