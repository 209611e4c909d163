package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

/**
 * Yes button of the blacklist dialog; passes the activity to ChatActivity.toggleBlacklist.
 */
final class BlacklistConfirmListener
  implements DialogInterface.OnClickListener
{
  final BlacklistClickListener holder;
  
  BlacklistConfirmListener(BlacklistClickListener paramBlacklistClickListener)
  {
    holder = paramBlacklistClickListener;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ChatActivity.toggleBlacklist(holder.activity);
  }
}
