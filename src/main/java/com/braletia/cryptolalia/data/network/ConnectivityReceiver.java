/*
 * Keeps a HeaderManager's session and network fields current and makes it rebuild its headers. A
 * user-info broadcast copies the new session id and user id when the extra is present, then
 * refreshes. A connectivity broadcast refreshes only when a network is up and its type differs
 * from the one last recorded.
 */
package com.braletia.cryptolalia.data.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.util.NetworkType;
import com.braletia.cryptolalia.util.NetworkUtils;

final class ConnectivityReceiver extends BroadcastReceiver
{
  final HeaderManager manager;

  ConnectivityReceiver(HeaderManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals("ACTION_USER_INFO_CHANGE")) {
      UserInfo userInfo = (UserInfo)intent.getParcelableExtra("INTENT_KEY_USER_INFO");
      if (userInfo != null) {
        this.manager.sessionId = userInfo.sessionId;
        this.manager.sessionUid = userInfo.userId;
      }
      // Refresh runs even when the extra was missing, rebuilding the headers with the session
      // values the manager already holds.
      this.manager.refresh(this.manager.context, this.manager.sessionId, this.manager.sessionUid);
      return;
    }
    if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
      NetworkType networkType = NetworkUtils.getNetworkType(this.manager.context);
      // Losing the network only records NETWORN_NONE and does not refresh. Because the stored type
      // then differs, the next connection of any type refreshes: Wi-Fi, then none, then Wi-Fi
      // again refreshes once, on reconnect. The field starts null, so the first connected
      // broadcast also refreshes.
      if (networkType != NetworkType.NETWORN_NONE) {
        if (networkType != this.manager.networkType) {
          this.manager.networkType = networkType;
          this.manager.refresh(this.manager.context, this.manager.sessionId, this.manager.sessionUid);
          // Records when the type last changed to a new connected type.
          this.manager.lastNetworkChange = System.currentTimeMillis();
        }
      }
      else this.manager.networkType = networkType;
    }
  }
}
