package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.R;

/**
 * Same effect as HideEmojiPanelTask: it hides the emoji panel and restores the face icon.
 */
final class HideEmojiPanelAltTask implements Runnable {
    final CommentPublishActivity activity;

    HideEmojiPanelAltTask(final CommentPublishActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        this.activity.emojiPanel.setVisibility(View
                .GONE);
        this.activity.faceButton.setImageResource(
                R.drawable.publish_face_bg);
    }
}
