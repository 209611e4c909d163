/*
 * Click handler for CommonDetailActivity that closes the menu through dismissMenu. It then shares,
 * through the SocialManager for the activity, the topic and comment captured at construction.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.chat.SocialManager;
import com.braletia.cryptolalia.res.CommentItemRes;
import com.braletia.cryptolalia.res.TopicItemRes;

final class ShareClickListener implements View.OnClickListener {
    final CommonDetailActivity activity;
    private final CommentItemRes comment;
    private final TopicItemRes topic;

    ShareClickListener(final CommonDetailActivity activity, final TopicItemRes topic,
                             final CommentItemRes commentItem) {
        super();
        this.activity = activity;
        this.topic = topic;
        // comment must not be null when clicked, since onClick reads its content field without a
        // check; topic is passed on as given.
        this.comment = commentItem;
    }

    public final void onClick(final View v) {
        CommonDetailActivity.dismissMenu(this.activity);
        // Shares the topic together with this comment's content text.
        SocialManager.getInstance(this.activity.activity).shareResource
                (this.topic, this.comment.content);
    }
}
