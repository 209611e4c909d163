/*
 * Caches the content, forum and time views and the delete button of one collection row, stored as
 * that row's tag.
 */
package com.braletia.cryptolalia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CollectionViewHolder
{
	final CollectionAdapter	adapter;

	CollectionViewHolder(CollectionAdapter adapter)
	{
		this.adapter = adapter;
	}

	public TextView		content;

	public TextView		forumName;

	public TextView		favTime;

	public ImageView	deleteButton;

}
