/*
 * Caches the views of one item_topic row. TopicAdapter.getView fills it when a row is inflated and
 * keeps it as the row's tag.
 */
package com.braletia.cryptolalia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TopicViewHolder
{
	public TextView titleView;
	public TextView forumView;
	public TextView nicknameView;
	public TextView postsView;
	public TextView addTimeView;
	public ImageView deleteView;
	
	final TopicAdapter adapter;
	
	TopicViewHolder(TopicAdapter adapter)
	{
		this.adapter = adapter;
	}
}
