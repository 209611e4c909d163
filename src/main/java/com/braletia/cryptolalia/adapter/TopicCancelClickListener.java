/*
 * Negative-button handler for the delete dialog in TopicAdapter: it cancels the dialog and leaves
 * the topic list as is.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

final class TopicCancelClickListener implements DialogInterface.OnClickListener
{

	final TopicAdapter adapter;

	TopicCancelClickListener(TopicAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		dialog.cancel();
	}

}
