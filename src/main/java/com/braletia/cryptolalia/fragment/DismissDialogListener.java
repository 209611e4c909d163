/*
 * Negative-button handler for PushDownloadDialog's cancel confirmation. It only dismisses the
 * confirmation and leaves both the download and the downloading flag untouched.
 */
package com.braletia.cryptolalia.fragment;

import android.content.DialogInterface;

final class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final PushDownloadDialog outer;
  
  DismissDialogListener(PushDownloadDialog dialogFragment)
  {
    super();
    this.outer = dialogFragment;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
