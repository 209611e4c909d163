/*
 * Runnable that shows the face panel and switches faceIcon to the keyboard image, the reverse of
 * the two hide tasks. It touches views, so it must run on the main thread.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.R;

final class ShowKeyboardIconTask implements Runnable {
    final CommentPublishActivity activity;

    ShowKeyboardIconTask(final CommentPublishActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        this.activity.faceLayout.setVisibility(View
                .VISIBLE);
        this.activity.faceIcon.setImageResource(R.drawable
                .publish_keyboard_bg);
    }
}
