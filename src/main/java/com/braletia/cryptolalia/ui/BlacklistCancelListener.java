/*
 * Negative button of the blacklist confirmation dialog built by BlacklistClickListener; it only
 * cancels the dialog and never reads holder.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

final class BlacklistCancelListener
  implements DialogInterface.OnClickListener
{
  final BlacklistClickListener holder;
  
  BlacklistCancelListener(BlacklistClickListener paramBlacklistClickListener)
  {
    holder = paramBlacklistClickListener;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
