/*
 * Adapter callback set in MyReplyFragment.initAdapter that brackets an adapter operation.
 * onLoadFinished broadcasts deleting as true and shows the host activity's loading UI.
 * onLoadResult broadcasts false, resets the empty view from the current items and hides the
 * loading UI.
 */
package com.braletia.cryptolalia.fragment;

import android.view.View;

import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.ui.BaseActivity;
import com.braletia.cryptolalia.data.model.LoadStateListener;

final class ReplyListCallback implements LoadStateListener {
	
	final MyReplyFragment fragment;
	
	ReplyListCallback(final MyReplyFragment fragment0){
		fragment = fragment0;
	}
	
    @Override
    public final void onLoadFinished() {
        BroadcastSender.sendDeleting(true);
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        // getActivity returns null when the fragment is detached, so the loading UI is skipped
        // then.
        if (activity!= null) {
        	activity.showLoading();
        }
    }

    @Override
    public final void onLoadResult(boolean success) {
        BroadcastSender.sendDeleting(false);
        if (fragment.items == null || fragment.items.size() == 0){
            fragment.emptyView.setVisibility(View.VISIBLE);
            if(1 == fragment.type)
                fragment.emptyText.setText("你还没发表过回复");
            else 
                fragment.emptyText.setText("还没人@你");
            }else{
            fragment.emptyView.setVisibility(View.GONE);
        }
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        if (activity != null) {
        	activity.hideLoading();
        }
    }
}
