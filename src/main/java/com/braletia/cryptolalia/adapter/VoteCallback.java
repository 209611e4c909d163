/*
 * Handles the outcome of a like request started by VoteClickListener. onLoadFinished shows the
 * fragment's loading indicator. On success, onLoadResult passes the row layout and the clicked
 * view to ViewAnimator.showDelayed with a final argument of 0.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.braletia.cryptolalia.chat.ViewAnimator;
import com.braletia.cryptolalia.data.model.LoadStateListener;

final class VoteCallback
    implements LoadStateListener
{
    final VoteClickListener parent;
    private final RelativeLayout layout;
    private final View view;

    VoteCallback(VoteClickListener voteclicklistener, RelativeLayout relativelayout, View view1)
    {
        parent = voteclicklistener;
        layout = relativelayout;
        view = view1;
    }

    public final void onLoadFinished()
    {
        parent.adapter.listView.showLoading();
    }

    public final void onLoadResult(boolean flag)
    {
        // hideLoading runs for both results, so the progress state always clears.
        parent.adapter.listView.hideLoading();
        if(flag)
            ViewAnimator.getInstance().showDelayed(parent.adapter.activity, layout, view, 0);
    }
}
