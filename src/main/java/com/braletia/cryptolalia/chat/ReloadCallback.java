/*
 * Runs after noticeList loads: it collects each NotifyItemRes among the list's items, saves them
 * through saveNotices, and tells every observer whether any arrived.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.NotifyItemRes;

import java.util.ArrayList;

final class ReloadCallback
  implements ChangeListener
{
  final NotifyManager manager;

  ReloadCallback(NotifyManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void onChanged()
  {
    ArrayList localArrayList = new ArrayList();
    // Broadcast flags: slot 0 becomes 1 when a type 0 notice is present, and slot 1 becomes 2 when
    // any other type is. For example, one type 0 and one type 1 notice give {1, 2}, and only type
    // 0 notices give {1, 0}.
    int[] arrayOfInt = { 0, 0 };
    for (int i = 0; i < manager.noticeList.getItemCount(); i++){
      BaseResource res = (BaseResource)manager.noticeList.getItem(i);
      // Items of other resource types are skipped and are not saved.
      if (!(res instanceof NotifyItemRes))
        continue;
      NotifyItemRes localNotice = (NotifyItemRes)res;
      localArrayList.add(localNotice);
      if (localNotice.type == 0)
    	  arrayOfInt[0] = 1;
      else
    	  arrayOfInt[1] = 2;
    }
    manager.saveNotices(localArrayList);
    for (int j = 0; j < manager.observers.size(); j++) {
      LoadStateListener localLoadStateListener =
        (LoadStateListener)manager.observers.get(j);
      localLoadStateListener.onLoadResult(localArrayList.size() > 0);
    }
    // Broadcasts only when notices arrived, manager.loading is true and isLoggedIn holds.
    if ((localArrayList.size() > 0) && (manager.loading) && (CLApp.getInstance().isLoggedIn()))
      BroadcastSender.sendMyReplyNewData(arrayOfInt);
  }
}
