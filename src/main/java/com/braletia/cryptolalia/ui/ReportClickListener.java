/*
 * Click handler for CommonDetailActivity that first closes its menu through dismissMenu. It then
 * asks the SocialManager for the activity to report the topic given at construction, handing the
 * result to a LikeToggleCallback that wraps this listener.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.chat.SocialManager;
import com.braletia.cryptolalia.res.TopicItemRes;

final class ReportClickListener implements View.OnClickListener {
    final CommonDetailActivity activity;
    private final TopicItemRes topic;

    ReportClickListener(final CommonDetailActivity activity, final TopicItemRes topic) {
        super();
        this.activity = activity;
        this.topic = topic;
    }

    public final void onClick(final View v) {
        CommonDetailActivity.dismissMenu(this.activity);
        // Reports the topic. The flag is true only when replyMode is 1.
        SocialManager.getInstance(this.activity.activity).reportResource(this.topic, this
                .activity.replyMode == 1,
                new LikeToggleCallback(this));
    }
}
