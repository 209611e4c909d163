/*
 * Loads a DraftFragment user's drafts off the main thread. onPreExecute shows the loading view,
 * and doInBackground asks draftManager for the drafts. onPostExecute then hides the loading view,
 * replaces the fragment's drafts list and calls refreshEmpty.
 */
package com.braletia.cryptolalia.fragment;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

final class ListLoadTask extends AsyncTask {

    final DraftFragment mParentFragment;

    ListLoadTask(DraftFragment fragment) {
        mParentFragment = fragment;
    }

    // called on other thread
    @Override protected final Object doInBackground(Object[] objArr) {
        return mParentFragment.draftManager.loadDrafts(mParentFragment.userId);
    }

    @Override protected final void onPostExecute(Object result) {
        List drafts = (List) result;
        super.onPostExecute(drafts);
        mParentFragment.loadingView.setVisibility(View.GONE);

        mParentFragment.drafts.clear();
        // A null or empty result leaves the list cleared, so no stale drafts remain.
        if (drafts != null && drafts.size() > 0) {
            mParentFragment.drafts.addAll(drafts);
        }
        DraftFragment.refreshEmpty(mParentFragment);
    }

    @Override protected final void onPreExecute() {
        super.onPreExecute();
        mParentFragment.loadingView.setVisibility(View.VISIBLE);
    }
}
