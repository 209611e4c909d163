/*
 * Caches one draft row's nickname, content, time and delete views so DraftAdapter.getView skips
 * repeated findViewById lookups.
 */
package com.braletia.cryptolalia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DraftViewHolder {
	public TextView nicknameView;
	public TextView contentView;
	public TextView timeView;
	public ImageView deleteView;

	final DraftAdapter adapter;

	DraftViewHolder(DraftAdapter adapter) {
		this.adapter = adapter;
	}
}
