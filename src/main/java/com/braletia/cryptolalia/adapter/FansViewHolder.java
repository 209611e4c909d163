package com.braletia.cryptolalia.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a fans or follows row, looked up once and kept as the row's tag.
 */
final class FansViewHolder
{
	public TextView signature;
	public TextView nickname;
	public TextView fansCount;
	public TextView followCount;
	public TextView levelText;
	public ImageView avatar;
	public ImageView levelIcon;
	public View avatarLayout;
	public Button okButton;

	final FansAdapter adapter;

	FansViewHolder(FansAdapter adapter)
	{
		this.adapter = adapter;
	}
}
