/*
 * Posted by NotifyListFragment.onRefresh with a 500 ms delay. It turns off the loading state of
 * the fragment's NotifyManager, if one has been set.
 */
package com.braletia.cryptolalia.fragment;

final class DelayedRefreshRunnable implements Runnable
{
  final NotifyListFragment outer;

  DelayedRefreshRunnable(NotifyListFragment fragment)
  {
    super();
    this.outer = fragment;
  }

  @Override
  public final void run()
  {
    if (this.outer.notifyService != null) {
      this.outer.notifyService.setLoading(false);
    }
  }
}
