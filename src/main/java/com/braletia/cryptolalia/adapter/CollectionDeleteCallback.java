/*
 * Completes a collection deletion once NotifyManager reports back. On success it removes the item
 * from the adapter's list, refreshes the rows and forwards true to the adapter's callback. A
 * failed result changes nothing.
 */
package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.model.Collection;

final class CollectionDeleteCallback implements LoadStateListener
{
	final CollectionAdapter	adapter;
	private final Collection				collection;

	CollectionDeleteCallback(CollectionAdapter adapter, Collection collection)
	{
		super();
		this.adapter = adapter;
		this.collection = collection;
	}

	@Override
	public final void onLoadFinished()
	{
	}

	@Override
	public final void onLoadResult(boolean success)
	{
		if (success)
		{
			adapter.collections.remove(collection);
			adapter.notifyDataSetChanged();

			if (adapter.callback != null)
			{
				adapter.callback.onLoadResult(true);
			}
		}
	}
}
