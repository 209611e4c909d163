/*
 * Cancel button of the delete-session dialog built by DeleteSessionClickListener; it just cancels
 * the dialog, leaves the session as it is and never reads clickListener.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

final class DeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final DeleteSessionClickListener clickListener;
  
  DeleteCancelListener(DeleteSessionClickListener paramDeleteSessionClickListener)
  {
    clickListener = paramDeleteSessionClickListener;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
