/*
 * Reports whether a pull refresh brought new content. It removes itself from the list's callbacks,
 * so it fires once per RefreshTask. It then compares the new firstPageContent with currentKey: if
 * they match, alert_refresh_false is shown; otherwise currentKey takes the new value and
 * alert_refresh_true is shown. The message then fades out.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.ViewAnimator;
import com.braletia.cryptolalia.data.model.ChangeListener;

final class RefreshDoneCallback implements ChangeListener {
    final RefreshTask outer;

    RefreshDoneCallback(RefreshTask refreshTask) {
        this.outer = refreshTask;
    }

    @Override
    public final void onChanged() {
        this.outer.outer.paginatedList.removeCallback(this);
        String offset = this.outer.outer.paginatedList.firstPageContent;
        if (this.outer.outer.currentKey.equals(offset)) {
            this.outer.outer.refreshCountView.setText(R.string.alert_refresh_false);
        } else {
            this.outer.outer.currentKey = offset;
            this.outer.outer.refreshCountView.setText(R.string.alert_refresh_true);
        }
        ViewAnimator.getInstance().fadeOut(this.outer.outer.refreshCountView);
    }
}
