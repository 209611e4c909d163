/*
 * Result listener for a favorite toggle started by FavoriteClickListener. It shows the owner
 * activity's loading indicator when onLoadFinished fires. On a result it updates the tapped view's
 * label and then hides the indicator.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;
import android.widget.TextView;

import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.res.TopicItemRes;

final class FavoriteCallback implements LoadStateListener {
    /**
     * The tapped view must be a TextView, because it is cast on a successful result.
     */
    private final View view;
    final FavoriteClickListener owner;
    private final TopicItemRes topic;

    FavoriteCallback(final FavoriteClickListener favoriteClickListener, final TopicItemRes
            topic, final View view) {
        super();
        this.owner = favoriteClickListener;
        this.topic = topic;
        this.view = view;
    }

    @Override
    public final void onLoadFinished() {
        this.owner.activity.showLoading();
    }

    @Override
    public final void onLoadResult(final boolean success) {
        // The label is set only on success, from topic.favorite as read after the toggle: "收藏"
        // when it is 0 and "取消" for any other value.
        if (success) {
            if (this.topic.favorite == 0) {
                ((TextView) this.view).setText("收藏");
            }
            else {
                ((TextView) this.view).setText("取消");
            }
        }
        // Hidden for both success and failure.
        this.owner.activity.hideLoading();
    }
}
