/*
 * Handles the result of the check that UserHomeOtherFragment starts through
 * SessionManager.checkAuth when the chat button is tapped. It shows the host activity's loading
 * indicator when the check starts and hides it when a result arrives. A CheckAuthModel with status
 * 1 opens ChatActivity for the viewed user, any other status shows the model's message, and any
 * other result type shows a generic "加载出错" toast.
 */
package com.braletia.cryptolalia.fragment;

import android.content.Intent;

import com.braletia.cryptolalia.data.model.ResultListener;
import com.braletia.cryptolalia.model.CheckAuthModel;
import com.braletia.cryptolalia.ui.ChatActivity;
import com.braletia.cryptolalia.ui.UserHomeOtherActivity;
import com.braletia.cryptolalia.util.ToastUtil;

final class ChatAuthCallback implements ResultListener {
	final UserHomeOtherFragment fragment;

	ChatAuthCallback(UserHomeOtherFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadStart() {
		((UserHomeOtherActivity) fragment.getActivity()).showLoading();
	}

	@Override
	public final void onLoadSuccess(Object data) {
		((UserHomeOtherActivity) fragment.getActivity()).hideLoading();

		if (data instanceof CheckAuthModel) {
			CheckAuthModel auth = (CheckAuthModel) data;
			if (auth.status == 1) {
				Intent intent = new Intent(fragment.getActivity(),
						ChatActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Without a loaded profile nothing is started, so the loading indicator just
				// disappears.
				if (fragment.userInfo != null) {
					// The viewed user's id, nickname and avatar go under these keys; the fourth
					// extra is false from this screen.
					intent.putExtra("INTENT_KEY_1", fragment.userInfo.userId);
					intent.putExtra("INTENT_KEY_2", fragment.userInfo.nickname);
					intent.putExtra("INTENT_KEY_3", fragment.userInfo.avatar);
					intent.putExtra("INTENT_KEY_4", false);
					fragment.getActivity().startActivityForResult(intent, 0);
				}
			} else {
				ToastUtil.getInstance(fragment.context).show(auth.message);
			}
		} else {
			ToastUtil.getInstance(fragment.context).show("加载出错");
		}
	}
}
