/*
 * Applies the outcome of a join or leave request for one plate. On success it broadcasts the
 * change, flips isJoin and adjusts users by one. It then swaps the button's top drawable and text,
 * shows a toast and calls the chained listener. A failed result changes nothing and does not call
 * next.
 */
package com.braletia.cryptolalia.adapter;

import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.res.ForumPlateItemRes;
import com.braletia.cryptolalia.util.ToastUtil;

final class JoinResultCallback implements LoadStateListener {
	final TopicListAdapter adapter;
	/**
	 * The joined state before the request: true means this was a leave request.
	 */
	private final boolean joined;
	private final ForumPlateItemRes res;
	private final LoadStateListener next;
	private final TextView button;

	JoinResultCallback(TopicListAdapter adapter, boolean joined, ForumPlateItemRes res, TextView button, LoadStateListener next) {
		this.adapter = adapter;
		this.joined = joined;
		this.res = res;
		this.button = button;
		this.next = next;
	}

	@Override
	public final void onLoadResult(boolean result) {
		if (result) {
			// The broadcast goes out before the local fields and button change, on both the join
			// and the leave path.
			BroadcastSender.sendUserJoinPlate();
			// Example: joined false with users 41 takes the else branch, so isJoin becomes 1,
			// users becomes 42 and the button reads "已加入".
			if (joined) {
				res.isJoin = 0;
				// users has no lower bound here.
				res.users--;
				button.setCompoundDrawablesWithIntrinsicBounds(null, adapter.activity3.getResources().getDrawable(R.drawable.forum_topic_join_bg), null, null);
				button.setText("加入");
				ToastUtil.getInstance(adapter.activity3).show(R.string.forum_exit);
			} else {
				res.isJoin = 1;
				res.users++;
				button.setCompoundDrawablesWithIntrinsicBounds(null, adapter.activity3.getResources().getDrawable(R.drawable.forum_topic_unjoin_bg), null, null);
				button.setText("已加入");
				ToastUtil.getInstance(adapter.activity3).show(R.string.forum_join);
			}

			// next runs last so it sees the updated users.
			if (next != null) {
				next.onLoadResult(result);
			}

		}
	}

	@Override
	public final void onLoadFinished() {
	}
}
