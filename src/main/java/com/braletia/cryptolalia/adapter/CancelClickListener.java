/*
 * Negative-button handler for the delete dialog in PostReplyAdapter: it cancels the dialog and
 * leaves the reply list untouched.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{

	final PostReplyAdapter adapter;

	CancelClickListener(PostReplyAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		dialog.cancel();
	}

}
