/*
 * Positive-button handler for the cancel-download confirmation built in PushDownloadDialog. It
 * clears the dialog's downloading flag, asks PushManager to refresh downloads, then finishes the
 * host activity.
 */
package com.braletia.cryptolalia.fragment;

import android.content.DialogInterface;

import com.braletia.cryptolalia.db.PushManager;

final class CancelConfirmListener
  implements DialogInterface.OnClickListener
{
  final PushDownloadDialog outer;
  
  CancelConfirmListener(PushDownloadDialog outer)
  {
    super();
    this.outer = outer;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.outer.downloading = false;
    PushManager.getInstance().refreshDownloads();
    this.outer.getActivity().finish();
  }
}
