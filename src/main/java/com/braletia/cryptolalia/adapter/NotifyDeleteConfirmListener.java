/*
 * Positive-button handler of the delete confirmation: it removes the captured notice through
 * NotifyManager, using the adapter's activity as context.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

import com.braletia.cryptolalia.chat.NotifyManager;
import com.braletia.cryptolalia.res.NotifyItemRes;

final class NotifyDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final NotifyListAdapter owner;
  private final NotifyItemRes res;

  NotifyDeleteConfirmListener(NotifyListAdapter paramNotifyListAdapter, NotifyItemRes paramNotifyItemRes)
  {
    this.owner = paramNotifyListAdapter;
    this.res = paramNotifyItemRes;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    NotifyManager.getInstance(this.owner.activity).removeNotice(this.res);
  }
}
