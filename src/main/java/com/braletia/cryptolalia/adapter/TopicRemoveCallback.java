/*
 * Result handler for a topic delete. On success it removes the topic from the adapter's list and
 * refreshes the list. On failure, and on the finished signal, it changes nothing.
 */
package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.model.ForumTopic;

final class TopicRemoveCallback implements LoadStateListener
{
	private final ForumTopic topic;
	final TopicDeleteClickListener listener;

	TopicRemoveCallback(TopicDeleteClickListener listener,ForumTopic topic)
	{
		this.listener = listener;
		this.topic = topic;
	}
	
	@Override
	public void onLoadFinished()
	{
		// do nothing
	}
	
	@Override
	public void onLoadResult(boolean isResult)
	{
		if (isResult)
		{
			this.listener.adapter.topics.remove(this.topic);
			this.listener.adapter.notifyDataSetChanged();
		}

	}

}
