/*
 * Listener for a like request started by ThumbClickListener. It shows and hides the activity's
 * loading indicator. On success it asks ViewAnimator to run its delayed effect on the row's box
 * and the clicked view, with a delay argument of 0.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.braletia.cryptolalia.chat.ViewAnimator;
import com.braletia.cryptolalia.data.model.LoadStateListener;

final class ThumbCallback implements LoadStateListener {
    final ThumbClickListener owner;

    private final RelativeLayout layout;
    private final View view;

    ThumbCallback(ThumbClickListener owner, RelativeLayout layout, View view) {
        this.owner = owner;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onLoadResult(boolean success) {
        // owner.owner is the CommentAdapter reached through the ThumbClickListener that created
        // this callback.
        owner.owner.activity2.hideLoading();
        if (success) {
            ViewAnimator.getInstance().showDelayed(owner.owner.activity, layout, view, 0);
        }
    }

    @Override
    public void onLoadFinished() {
        owner.owner.activity2.showLoading();
    }
}
