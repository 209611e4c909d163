/*
 * Runs when the user confirms leaving a plate. It reads the current joined state and submits the
 * change through TopicActivity. It chains a JoinResultCallback so the header button and the member
 * count update on success.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;
import android.widget.TextView;

import com.braletia.cryptolalia.chat.ForumPlateRepository;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.res.ForumPlateItemRes;

final class ConfirmExitListener implements DialogInterface.OnClickListener {
	final JoinButtonListener parent;
	private final ForumPlateItemRes res;
	private final TextView joinButton;
	private final LoadStateListener callback;

	ConfirmExitListener(JoinButtonListener adapter, ForumPlateItemRes res, TextView joinButton, LoadStateListener callback) {
		this.parent = adapter;
		this.res = res;
		this.joinButton = joinButton;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// The joined state is read at confirm time, not when the dialog opened, so the request
		// matches the repository's state at that moment.
		boolean joined = ForumPlateRepository.getInstance(this.parent.adapter.activity3).isJoined(this.res.id);
		this.parent.adapter.activity3.submitPost( joined, new JoinResultCallback(this.parent.adapter, joined, this.res, this.joinButton, this.callback));
	}
}
