/*
 * Load callback that NotifyListFragment hands to NotifyManager. Each load result, whether it
 * succeeded or not, posts a NotifyRefreshRunnable to the app's main handler, which reloads and
 * redraws the list.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.model.LoadStateListener;

final class NotifyDataListener implements LoadStateListener
{
  final NotifyListFragment outer;
  
  NotifyDataListener(NotifyListFragment fragment)
  {
    super();
    this.outer = fragment;
  }
  
  @Override
  public final void onLoadFinished() {}
  
  @Override
  public final void onLoadResult(boolean success)
  {
    CLApp.getInstance().getMainHandler().post(new NotifyRefreshRunnable(this));
  }
}
