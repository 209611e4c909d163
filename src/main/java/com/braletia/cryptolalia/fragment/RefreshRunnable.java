/*
 * Runs 500 ms after a pull-to-refresh. If the list exists, it attaches a one-shot
 * LoadFinishCallback and refreshes the list; before the first load it does nothing.
 */
package com.braletia.cryptolalia.fragment;

final class RefreshRunnable implements Runnable
{
    final CommodityListFragment owner;

    RefreshRunnable(CommodityListFragment fragment)
    {
        owner = fragment;
    }

    public final void run()
    {
        if (owner.list != null) {
            owner.list.addCallback(new LoadFinishCallback(this));
            owner.list.refresh();
        }
    }
}
