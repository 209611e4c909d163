/*
 * Positive button of the draft delete dialog: it hands the draft captured when the dialog was
 * built to DraftAdapter.deleteDraft.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

import com.braletia.cryptolalia.model.Draft;

final class DeleteDraftListener implements DialogInterface.OnClickListener {
	final DraftAdapter adapter;
	private final Draft draft;
	DeleteDraftListener(DraftAdapter adapter, Draft draft) {
		this.adapter = adapter;
		this.draft = draft;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		this.adapter.deleteDraft(draft);
	}
}
