/*
 * Handles a tap on a notice row's delete control: it reads the NotifyItemRes from the view tag
 * and, when present, asks the adapter to confirm deletion.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;

import com.braletia.cryptolalia.res.NotifyItemRes;

final class NotifyDeleteClickListener
  implements View.OnClickListener
{
  final NotifyListAdapter owner;

  NotifyDeleteClickListener(NotifyListAdapter paramNotifyListAdapter)
  {
    this.owner = paramNotifyListAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    NotifyItemRes localNotifyItemRes = (NotifyItemRes)paramView.getTag();
    if (localNotifyItemRes != null)
      this.owner.confirmDelete(localNotifyItemRes);
  }
}
