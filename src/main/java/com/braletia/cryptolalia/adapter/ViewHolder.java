package com.braletia.cryptolalia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of an article comment row, looked up once and kept as the row's tag.
 */
final class ViewHolder
{
	public TextView nickname;
	public TextView content;
	public TextView level;
	public TextView report;
	public TextView addTime;
	public TextView replyTo;
	public TextView floor;
	public ImageView avatar;
	public ImageView levelIcon;
	public ImageView eliteIcon;
	public ImageView postsIcon;
	public View avatarContainer;

	final CommentListAdapter adapter;

	ViewHolder(CommentListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
