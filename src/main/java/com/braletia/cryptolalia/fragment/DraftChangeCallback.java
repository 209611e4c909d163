/*
 * Callback that DraftFragment sets on its DraftAdapter. Every onLoadResult, whatever its flag,
 * refreshes the empty view and the adapter; onLoadFinished does nothing.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.data.model.LoadStateListener;

final class DraftChangeCallback
        implements LoadStateListener
{
    private final DraftFragment owner;

    DraftChangeCallback(DraftFragment fragment)
    {
        owner = fragment;
    }

    public final void onLoadFinished()
    {
    }

    public final void onLoadResult(boolean result)
    {
        DraftFragment.refreshEmpty(owner);
    }
}
