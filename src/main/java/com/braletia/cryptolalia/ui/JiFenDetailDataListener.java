/*
 * Reacts to a change in JiFenDetailActivity's resource list by updating the refreshing state
 * against pendingUrl, then handing off to onDataLoaded.
 */
package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.data.model.ChangeListener;

final class JiFenDetailDataListener
        implements ChangeListener {
    final JiFenDetailActivity activity;

    JiFenDetailDataListener(JiFenDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        // Once loaded, an unchanged firstPageContent ends refreshing. A changed key keeps refreshing and is
        // stored in pendingUrl.
        if (this.activity.loaded) {
            if (this.activity.resourceList.firstPageContent.equals(this.activity.pendingUrl)) {
                JiFenDetailActivity.setRefreshing(activity, false);
            } else {
                JiFenDetailActivity.setRefreshing(activity, true);
                this.activity.pendingUrl = this.activity.resourceList.firstPageContent;
            }
        } else {
            // Before the first load only the key is recorded, giving the next change a value to
            // compare.
            this.activity.pendingUrl = this.activity.resourceList.firstPageContent;
        }
        // Called in every branch, so the activity's post-load step runs whether or not refreshing
        // continues.
        this.activity.onDataLoaded();

    }
}
