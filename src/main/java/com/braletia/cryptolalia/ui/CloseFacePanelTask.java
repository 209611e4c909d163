/*
 * Runnable that hides the activity's face panel and puts the face image back on faceIcon. It
 * touches views, so it has to run on the main thread.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.R;

final class CloseFacePanelTask implements Runnable {
    final CommentPublishActivity activity;

    CloseFacePanelTask(final CommentPublishActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        this.activity.faceLayout.setVisibility(View
                .GONE);
        this.activity.faceIcon.setImageResource(
                R.drawable.publish_face_bg);
    }
}
