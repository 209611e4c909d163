/*
 * Reacts to a change in CommonDetailActivity's comment list. It settles the refresh state by
 * comparing the list's first-page key with pendingTag, updates the empty view and tells the
 * activity the request finished. Outside reply mode 1, it also takes the first item as the topic
 * when that item is a TopicItemRes.
 */
package com.braletia.cryptolalia.ui;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.res.TopicItemRes;

final class CommonDetailDataListener implements ChangeListener {
    final CommonDetailActivity activity;

    CommonDetailDataListener(CommonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        if (activity.refreshing) {
            // While refreshing, a firstPageContent equal to pendingTag ends the refresh. A new key keeps it
            // running and becomes the next tag to compare.
            if (activity.commentList.firstPageContent.equals(activity.pendingTag)) {
                CommonDetailActivity.setRefreshing(activity, false);
            } else {
                CommonDetailActivity.setRefreshing(activity, true);

                activity.pendingTag = activity.commentList.firstPageContent;
            }
        } else {
            // When not refreshing, only the key is recorded, so the next refresh has a value to
            // compare against.
            activity.pendingTag = activity.commentList.firstPageContent;
        }

        CommonDetailActivity.updateEmptyView(activity);
        this.activity.onRequestFinished();
        if ((activity.replyMode != 1) && ((activity.commentList.getItem(0) instanceof TopicItemRes))) {
            activity.topic = ((TopicItemRes) activity.commentList.getItem(0));
        }
    }
}
