/*
 * Handles the positive button of the delete dialog by asking NotifyManager to toggle the chosen
 * collection. Removing the item from the list is left to CollectionDeleteCallback, which acts only
 * on success.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

import com.braletia.cryptolalia.model.Collection;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
	final CollectionAdapter	adapter;
	private final Collection				collection;

	ConfirmDeleteListener(CollectionAdapter adapter, Collection collection)
	{
		super();
		this.adapter = adapter;
		this.collection = collection;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		adapter.collectionManager.toggleFavorite(collection, new CollectionDeleteCallback(adapter,
				collection));
	}
}
