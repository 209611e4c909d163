/*
 * One-shot change callback that LoadMoreTask adds before a refresh. On the first change it removes
 * itself, sets the refresh count text to the true or false refresh alert (depending on whether
 * getNewItemCount is above zero), and fades that text out.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.ViewAnimator;
import com.braletia.cryptolalia.data.model.ChangeListener;

final class LoadMoreCallback implements ChangeListener {
    final LoadMoreTask task;

    LoadMoreCallback(final LoadMoreTask loadMoreTask) { this.task = loadMoreTask; }

    @Override public final void onChanged() {
        // Removing itself first keeps later list changes from showing the alert again.
        task.owner.expertList.removeCallback(this);
        int c = task.owner.expertList.getNewItemCount();
        if (c > 0) {
            task.owner.refreshCountView.setText(R.string.alert_refresh_true);
        }
        else {
            task.owner.refreshCountView.setText(R.string.alert_refresh_false);
        }
        ViewAnimator.getInstance().fadeOut(task.owner.refreshCountView);
    }
}
