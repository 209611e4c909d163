/*
 * Positive-button handler for the delete dialog in PostReplyAdapter. It keeps the reply whose
 * delete icon was tapped and hands it to deleteReply, which sends the delete request for the
 * adapter's sourceType.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

import com.braletia.cryptolalia.model.CommentDetail;

final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener
{
	private final CommentDetail item;
	final PostReplyAdapter adapter;

	ConfirmDeleteClickListener(PostReplyAdapter adapter,CommentDetail item)
	{
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		
		adapter.deleteReply(item);

	}

}
