/*
 * Result handler for the sourceType 0 delete through ForumPlateRepository. On success it removes
 * the reply, refreshes the list and reports true to the adapter's callback. A false result reaches
 * the callback only as the finished signal.
 */
package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.model.CommentDetail;

final class ReplyRemoveCallback implements LoadStateListener
{
	private final CommentDetail item;
	final PostReplyAdapter adapter;

	ReplyRemoveCallback(PostReplyAdapter adapter,CommentDetail item)
	{
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onLoadFinished()
	{
		if (this.adapter.callback != null)
		{
			this.adapter.callback.onLoadFinished();
		}

	}
	
	@Override
	public void onLoadResult(boolean isResult)
	{
		if (isResult)
		{
			this.adapter.replies.remove(this.item);
			this.adapter.notifyDataSetChanged();
			if (this.adapter.callback != null)
			{
				this.adapter.callback.onLoadResult(true);
			}
		}

	}

}
