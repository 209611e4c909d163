/*
 * Positive-button handler for the topic delete dialog. It asks ForumPlateRepository to delete the
 * topic by id and passes a TopicRemoveCallback that reaches the adapter through this listener's
 * adapter field.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.chat.ForumPlateRepository;
import com.braletia.cryptolalia.model.ForumTopic;

final class TopicDeleteClickListener implements DialogInterface.OnClickListener
{
	private final ForumTopic topic;
	final TopicAdapter adapter;

	TopicDeleteClickListener(TopicAdapter adapter,ForumTopic topic)
	{
		this.adapter = adapter;
		this.topic = topic;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		ForumPlateRepository mRepository = ForumPlateRepository.getInstance(CLApp.getInstance());


		mRepository.deleteTopic(this.topic.getTopicId(), new TopicRemoveCallback(this,topic));
	}

}
