/*
 * Menu item click handler that closes the activity's menu and asks NotifyManager to toggle one
 * topic's favorite state. It passes a FavoriteCallback bound to the tapped view so that view's
 * label can change.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.chat.NotifyManager;
import com.braletia.cryptolalia.res.TopicItemRes;

final class FavoriteClickListener implements View.OnClickListener {
    private final TopicItemRes topic;
    final CommonDetailActivity activity;

    FavoriteClickListener(final CommonDetailActivity activity, final TopicItemRes topic) {
        super();
        this.activity = activity;
        this.topic = topic;
    }

    public final void onClick(final View view) {
        // The menu is dismissed first, before the toggle request is sent.
        CommonDetailActivity.dismissMenu(this.activity);
        NotifyManager.getInstance(this.activity.activity).toggleFavorite
                (this.topic, new FavoriteCallback(this, this.topic, view));
    }
}
