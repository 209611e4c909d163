/*
 * Negative-button handler of the plate exit dialog; it cancels the dialog and leaves membership
 * unchanged.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

final class PlateExitCancelListener
  implements DialogInterface.OnClickListener
{
  PlateExitCancelListener(ForumPlateAdapter paramForumPlateAdapter)
  {
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
