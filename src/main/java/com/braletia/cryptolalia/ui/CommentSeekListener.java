/*
 * Turns selection changes from a custom edit view into calls to
 * CommentPublishActivity.onKeyboardStateChanged for the owning activity.
 */
package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.view.OnSelectionChangedListener;

final class CommentSeekListener implements OnSelectionChangedListener {
    final CommentPublishActivity activity;

    CommentSeekListener(final CommentPublishActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(final int start, final int end) {
        // The flag is true only for a non-empty selection. A bare cursor at start 3, end 3 passes
        // false, while a range from 3 to 7 passes true.
        CommentPublishActivity.onKeyboardStateChanged(this.activity, start < end);
    }
}
