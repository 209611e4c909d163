/*
 * Runs on the main handler after a notice load. It reloads the fragment's list and refreshes the
 * adapter, and, if the pull-to-refresh view exists, ends the refresh and fades out a message
 * saying whether the list grew.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.ViewAnimator;

final class NotifyRefreshRunnable implements Runnable
{
  final NotifyDataListener outer;
  
  NotifyRefreshRunnable(NotifyDataListener listener)
  {
    super();
    this.outer = listener;
  }
  
  @Override
  public final void run()
  {
    this.outer.outer.loadNotifies();
    if (this.outer.outer.adapter != null) {
      this.outer.outer.adapter.notifyDataSetChanged();
    }
    if (this.outer.outer.refreshView != null)
    {
      this.outer.outer.refreshView.refreshFinished();
      // Only growth counts: a size equal to or smaller than lastCount, such as 7 after 7, shows
      // the false text and leaves lastCount unchanged.
      if (this.outer.outer.notifyList.size() > this.outer.outer.lastCount)
      {
        this.outer.outer.lastCount = this.outer.outer.notifyList.size();
        this.outer.outer.refreshCountView.setText(R.string.alert_refresh_true);
      }
      else
      {
        this.outer.outer.refreshCountView.setText(R.string.alert_refresh_false);
      }
      ViewAnimator.getInstance().fadeOut(this.outer.outer.refreshCountView);
    }
  }
}
