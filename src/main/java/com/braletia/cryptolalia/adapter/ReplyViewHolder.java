/*
 * Caches the views of one item_reply_for_post row. getView fills it once per inflated row and
 * stores it as the row's tag, so recycled rows skip findViewById.
 */
package com.braletia.cryptolalia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ReplyViewHolder
{
	public ImageView avatarView;
	public TextView nicknameView;
	public TextView contentView;
	public TextView replyToView;
	public TextView timeView;
	public TextView forumView;
	public ImageView deleteView;
	
	final PostReplyAdapter adapter;
	
	ReplyViewHolder(PostReplyAdapter adapter)
	{
		this.adapter = adapter;
	}
}
