/*
 * Result callback for the push dialog's icon load. On success it sets CLApp's loadBitmapInWifi
 * from the isLoadBitmapInWifi preference, defaulting to false; the dialog cleared that flag just
 * before starting the load.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.model.ResultListener;

final class WifiBitmapListener implements ResultListener
{
  final PushDownloadDialog outer;
  
  WifiBitmapListener(PushDownloadDialog dialog)
  {
    super();
    this.outer = dialog;
  }
  
  @Override
  public final void onLoadStart() {}
  
  @Override
  public final void onLoadSuccess(Object result)
  {
    CLApp.getInstance().loadBitmapInWifi = this.outer.prefs.getBoolean("isLoadBitmapInWifi", false);
  }
}
