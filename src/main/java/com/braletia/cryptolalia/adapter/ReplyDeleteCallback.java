/*
 * Result handler for the sourceType 2 delete through SocialManager. On success it removes the
 * reply and refreshes the list. Either way it forwards the result and the finished signal to the
 * adapter's callback when one is set.
 */
package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.model.CommentDetail;

final class ReplyDeleteCallback implements LoadStateListener
{
	private final CommentDetail item;
	final PostReplyAdapter adapter;

	ReplyDeleteCallback(PostReplyAdapter adapter,CommentDetail item)
	{
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onLoadResult(boolean isResult)
	{
		if (isResult)
		{
			this.adapter.replies.remove(item);
			this.adapter.notifyDataSetChanged();

		}

		if (this.adapter.callback != null)
		{
			this.adapter.callback.onLoadResult(isResult);
		}

	}

	@Override
	public void onLoadFinished()
	{
		if (this.adapter.callback != null)
		{
			this.adapter.callback.onLoadFinished();
		}

	}

}
