/*
 * One-shot handler for a pull-to-refresh. After the refresh, it shows whether the first page
 * changed and fades that message out.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.ViewAnimator;
import com.braletia.cryptolalia.data.model.ChangeListener;

 final class PlateRetryCallback implements ChangeListener {
    final PlateRetryTask task;

    PlateRetryCallback(PlateRetryTask task) {
        this.task = task;
    }

    public final void onChanged() {
        // Removes itself first, so it reacts only to the refresh that added it.
        task.fragment.paginatedList.removeCallback(this);
//        比较刷新前后内容是否相同，决定是否提示刷新成功
        if(!task.fragment.lastRefreshMark.equals(task.fragment.paginatedList.firstPageContent)) {
            // A changed first page becomes the new mark for the next comparison.
            task.fragment.lastRefreshMark = task.fragment.paginatedList.firstPageContent;
            task.fragment.refreshCountText.setText(R.string.alert_refresh_true);
        } else {
            task.fragment.refreshCountText.setText(R.string.alert_refresh_false);
        }
        // The message appears only briefly.
        ViewAnimator.getInstance().fadeOut(task.fragment.refreshCountText);
    }
}
