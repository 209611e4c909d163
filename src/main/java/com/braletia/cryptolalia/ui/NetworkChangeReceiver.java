/*
 * Watches connectivity broadcasts for BaseActivity and keeps the last seen network type in
 * activity.loader. Losing the network stores that state and shows a toast. A new available type is
 * stored, may trigger a one-time non-WiFi warning, and calls onNetworkAvailable. Both toasts are
 * skipped while CLApp's loadFlag is set.
 */
package com.braletia.cryptolalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.NetworkType;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.util.ToastUtil;

final class NetworkChangeReceiver
  extends BroadcastReceiver
{
  final BaseActivity activity;
  
  NetworkChangeReceiver(BaseActivity paramBaseActivity)
  {
    activity = paramBaseActivity;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE"))
    {
      NetworkType localNetworkType = NetworkUtils.getNetworkType(activity.activity);
      if (localNetworkType != NetworkType.NETWORN_NONE)
      {
        // An unchanged type does nothing, so a repeated broadcast for the same connection (WiFi
        // then WiFi) does not call onNetworkAvailable again.
        if (localNetworkType != activity.loader)
        {
          activity.loader = localNetworkType;
          if ((localNetworkType != NetworkType.NETWORN_WIFI) && (!BaseActivity.networkChanged))
          {
            BaseActivity.networkChanged = true;
            if (!CLApp.getInstance().loadFlag) {
              ToastUtil.getInstance(activity.activity).show(R.string.toast_network_not_wifi);
            }
          }
          activity.onNetworkAvailable();
        }
      }
      else
      {
        activity.loader = localNetworkType;
        if (!CLApp.getInstance().loadFlag) {
          ToastUtil.getInstance(activity.activity).show(R.string.toast_network_invalid);
        }
      }
    }
  }
}
