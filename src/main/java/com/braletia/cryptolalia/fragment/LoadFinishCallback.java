/*
 * One-shot listener added by RefreshRunnable. On the next change it removes itself from the list,
 * so refreshes do not accumulate callbacks.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.data.model.ChangeListener;

final class LoadFinishCallback
        implements ChangeListener
{
    private final RefreshRunnable owner;

    LoadFinishCallback(RefreshRunnable runnable)
    {
        owner = runnable;
    }

    public final void onChanged()
    {
        owner.owner.list.removeCallback(this);
    }
}
