/*
 * Failure listener for NotifyManager's notice list that asks SessionManager to refresh in the
 * background when the response is an o with b of 10004; other failures are ignored.
 */
package com.braletia.cryptolalia.chat;

import com.a.a.aa;
import com.a.a.o;
import com.a.a.u;

final class NoticeErrorListener
  implements u
{
  final NotifyManager manager;

  NoticeErrorListener(NotifyManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void a(aa paramResponse)
  {
    if ((paramResponse instanceof o))
      if (((o)paramResponse).b == 10004)
    	  SessionManager.getInstance(manager.context).refreshInBackground();
  }
}
