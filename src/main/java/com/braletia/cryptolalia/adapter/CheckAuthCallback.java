/*
 * Handles the result of an authorization check started from a fans list row for one user. While
 * the check runs, it shows the host activity's loading indicator. On success it either opens a
 * chat with that user or shows the server's message as a toast. The loading indicator is shown and
 * hidden only when the fragment sits in a FansActivity; otherwise only the result handling runs.
 */
package com.braletia.cryptolalia.adapter;

import android.content.Intent;

import com.braletia.cryptolalia.data.model.ResultListener;
import com.braletia.cryptolalia.model.CheckAuthModel;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.ui.ChatActivity;
import com.braletia.cryptolalia.ui.FansActivity;
import com.braletia.cryptolalia.util.ToastUtil;

final class CheckAuthCallback implements ResultListener {
	private final UserInfo info;
	final FansAdapter host;

	CheckAuthCallback(FansAdapter host, UserInfo info) {
		this.host = host;
		this.info = info;
	}

	@Override
	public final void onLoadStart() {
		// getActivity() is read again on each callback, so a fragment that has left its activity
		// in the meantime fails the instanceof test and skips the loading UI.
		if(this.host.fragment.getActivity() instanceof FansActivity) {
			((FansActivity)this.host.fragment.getActivity()).showLoading();
		}

	}

	@Override
	public final void onLoadSuccess(Object result) {
		if(this.host.fragment.getActivity() instanceof FansActivity) {
			((FansActivity)this.host.fragment.getActivity()).hideLoading();
		}

		if(result instanceof CheckAuthModel) {
			CheckAuthModel model = (CheckAuthModel)result;
			// Only status 1 opens the chat; any other status, such as 0, shows model.message as a
			// toast.
			if(model.status == 1) {
				Intent intent = new Intent(this.host.context, ChatActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is needed because host.context
				// may not be an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The chat screen gets the user's id, nickname and avatar under keys 1 to 3, and
				// false under key 4.
				intent.putExtra("INTENT_KEY_1", this.info.userId);
				intent.putExtra("INTENT_KEY_2", this.info.nickname);
				intent.putExtra("INTENT_KEY_3", this.info.avatar);
				intent.putExtra("INTENT_KEY_4", false);
				this.host.context.startActivity(intent);
			} else {
				ToastUtil.getInstance(this.host.context).show(model.message);
			}
		} else {
			// A result of any other type, including null, falls back to a fixed error toast.
			ToastUtil.getInstance(this.host.context).show("加载出错");
		}

	}
}
