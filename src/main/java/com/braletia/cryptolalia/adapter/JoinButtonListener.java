/*
 * Handles taps on a plate header's join button. If the repository says the plate is joined, the
 * user must confirm in a dialog before leaving; otherwise the join request is submitted at once.
 * Both paths hand TopicActivity a JoinResultCallback, which chains a JoinCountCallback for the
 * member count view.
 */
package com.braletia.cryptolalia.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.ForumPlateRepository;
import com.braletia.cryptolalia.res.ForumPlateItemRes;

final class JoinButtonListener implements View.OnClickListener {
	final TopicListAdapter adapter;
	private final TextView joinButton;
	private final TextView countView;
	private final ForumPlateItemRes res;

	JoinButtonListener(TopicListAdapter adapter, ForumPlateItemRes res, TextView joinButton, TextView countView) {
		this.adapter = adapter;
		this.res = res;
		this.joinButton = joinButton;
		this.countView = countView;
	}

	@Override
	public final void onClick(View view) {
		// One count callback is built per tap and used by whichever branch runs.
		JoinCountCallback countCallback = new JoinCountCallback(this, this.countView, this.res);
		if(ForumPlateRepository.getInstance(this.adapter.activity3).isJoined(this.res.id)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
			builder.setMessage(R.string.msg_exit_edit).setCancelable(false);
			builder.setPositiveButton(R.string.btn_yes, new ConfirmExitListener(this, this.res, this.joinButton, countCallback));
			builder.setNegativeButton(R.string.btn_cancle, new CancelExitListener(this));
			AlertDialog dialog = builder.create();
			// This overrides the builder's setCancelable(false), so the built dialog can still be
			// dismissed with back.
			dialog.setCancelable(true);
			dialog.show();
		} else {
			boolean joined = ForumPlateRepository.getInstance(this.adapter.activity3).isJoined(res.id);
			adapter.activity3.submitPost(joined, new JoinResultCallback(adapter, joined, res, joinButton, countCallback));
		}

	}
}
