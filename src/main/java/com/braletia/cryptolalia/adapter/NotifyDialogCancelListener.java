/*
 * Negative-button handler of the notice delete dialog; it cancels the dialog and leaves the notice
 * in place.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

final class NotifyDialogCancelListener
  implements DialogInterface.OnClickListener
{
  NotifyDialogCancelListener(NotifyListAdapter paramNotifyListAdapter)
  {
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
