/*
 * Handles a loaded page of feedback for FaceBackActivity. It parses the loader's result into a
 * FeedbackPage, appends its items, advances the page counter and updates the footer, list and
 * empty-state views. hasFooter marks a follow-up page; without it the list is cleared first, so a
 * first load replaces the old items.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;
import android.widget.Toast;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.model.FeedbackPage;

final class FaceBackListDataListener implements ChangeListener {
    final FaceBackActivity activity;
    private final ParamsLoader profileData;

    FaceBackListDataListener(FaceBackActivity activity, ParamsLoader profileData) {
        this.activity = activity;
        this.profileData = profileData;
    }

    @Override
    public final void onChanged() {
        FeedbackPage feedbackPage = FeedbackPage.fromJson(profileData.getResult());
        if (activity.hasFooter) {
            activity.footerLoadingView.setVisibility(View.GONE);
        }

        if (feedbackPage != null) {
            if (feedbackPage.getList() != null) {
                if (!activity.hasFooter) {
                    activity.feedbackItems.clear();

                    FaceBackActivity.selectFeedbackType(activity, 0);
                }
                activity.feedbackItems.addAll(feedbackPage.getList());
                // The total count from the server goes to pageList, whose reachedEnd is read just
                // below.
                activity.pageList.setItemCount(feedbackPage.getTotalCount());

                activity.adapter.notifyDataSetChanged();
                activity.pageList.pageIndex += 1;
                FaceBackActivity.setFooterVisible(activity, true);
            }
            // The end-of-list toast is skipped for short lists of 10 items or fewer.
            if ((activity.pageList.reachedEnd) && (activity.feedbackItems.size() > 10)) {
                Toast.makeText(activity, R.string.toast_loading_over, Toast.LENGTH_SHORT).show();
            }
            if (activity.pageList.reachedEnd) {
                activity.listView.removeFooterView(activity.footerLoadingView);
            }
        }
        // Exactly one item on a first page switches selectFeedbackType to 1 and drops the footer.
        // This check also runs when parsing returned null.
        if ((activity.feedbackItems.size() == 1) && (!activity.hasFooter)) {
            FaceBackActivity.selectFeedbackType(activity, 1);
            activity.listView.removeFooterView(activity.footerLoadingView);
        } else {
            activity.listView.setVisibility(View.VISIBLE);
        }

        FaceBackActivity.setLoadingVisible(activity, false);
    }
}
