/*
 * Added by MyReplyFragment.loadData as the request's second listener, it undoes the load state
 * after a failed reply-list request. It shows or hides the empty view, clears requesting and
 * refreshing, hides the loading hint and ends the pull animation after 300 ms. When the empty view
 * is showing it becomes a tap-to-retry target, and then a toast reports the error.
 */
package com.braletia.cryptolalia.fragment;

import android.text.Html;
import android.view.View;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.ui.MyPublishActivity;
import com.braletia.cryptolalia.util.ToastUtil;
import com.a.a.aa;
import com.a.a.o;
import com.a.a.u;

final class ReplyErrorListener implements u {
	
	final MyReplyFragment fragment;
	
	ReplyErrorListener(final MyReplyFragment fragment0){
		fragment = fragment0;
	}
	
	@Override
	public final void a(aa error) {
		
		if (fragment.items == null || fragment.items.size() == 0){
            fragment.emptyView.setVisibility(View.VISIBLE);
            if(1 == fragment.type)
                fragment.emptyText.setText("你还没发表过回复");
            else 
                fragment.emptyText.setText("还没人@你");
            }
           else{
            fragment.emptyView.setVisibility(View.GONE);
           }
		fragment.requesting = false;
		fragment.refreshing = false;
		if (fragment.loadingHintView.getVisibility() == View.VISIBLE){
			fragment.loadingHintView.setVisibility(View.GONE);
		}
		if (fragment.pageInfo.reachedEnd){
			fragment.listView.removeFooterView(fragment.footerView);
		}
		// 直接在这里调用结束刷新
		CLApp.getInstance().getMainHandler().postDelayed(new RefreshRunnable2(fragment), 300L);
		String refresh;
		// The retry text is an HTML string. A tap on the view reaches the fragment's onClick,
		// whose empty-view case calls loadData(true).
		if (fragment.emptyView.getVisibility() == View.VISIBLE) {
			refresh = fragment.getActivity().getResources().getString(R.string.tv_error_refreh);
			fragment.emptyText.setText(Html.fromHtml(refresh));
			fragment.emptyView.setOnClickListener(fragment);
		}
		if (error instanceof o) {
			o errorResponse = (o) error;
			// For an o error with code 10004, its message c is shown and login is started. My
			// publish screen starts it for its result; the reply page of the user home opens it.
			if (errorResponse.b == 10004) {
				ToastUtil.getInstance(fragment.context).show(errorResponse.c);
				if (fragment.getActivity() instanceof MyPublishActivity)
					((MyPublishActivity) fragment.getActivity()).startLogin();
				else
					LoginActivity.start(fragment.context);
				return;
			}
		}
		// Reached unless the login branch returned, so the login case shows only its own message.
		ToastUtil.getInstance(CLApp.getInstance()).showError(error);
	}
}
