/*
 * Main-thread task posted by PlateItemClickListener that broadcasts a plate-info change for the
 * plate it was built with.
 */
package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.res.ForumPlateItemRes;

final class PlateItemDelayedRunnable
  implements Runnable
{
  private final ForumPlateItemRes res;

  PlateItemDelayedRunnable(PlateItemClickListener paramPlateItemClickListener, ForumPlateItemRes paramForumPlateItemRes)
  {
    this.res = paramForumPlateItemRes;
  }

  @Override
  public final void run()
  {
    BroadcastSender.sendPlateInfoChanged(this.res);
  }
}
