package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.chat.SocialManager;
import com.braletia.cryptolalia.res.TopicItemRes;

final class LikeToggleClickListener implements View.OnClickListener {
    final CommonDetailActivity activity;
    private final TopicItemRes topic;

    LikeToggleClickListener(final CommonDetailActivity activity, final TopicItemRes topic) {
        super();
        this.activity = activity;
        this.topic = topic;
    }

    public final void onClick(final View v) {
        CommonDetailActivity.access$600(this.activity);
        // Reports the topic. The flag is true only when replyMode is 1.
        SocialManager.getInstance(this.activity.currentActivity).reportResource(this.topic, this
                .activity.replyMode == 1,
                new LikeToggleCallback(this));
    }
}
