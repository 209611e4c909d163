/*
 * Handles the negative button of the delete-collection dialog shown by CollectionAdapter: pressing
 * it only cancels the dialog and changes no data.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

final class CancelDialogListener2 implements DialogInterface.OnClickListener
{
	final CollectionAdapter	adapter;

	CancelDialogListener2(CollectionAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
