/*
 * Positive-button handler of the plate exit dialog. It calls joinPlate, which toggles membership,
 * so for a joined plate this leaves it.
 */
package com.braletia.cryptolalia.adapter;

import android.content.DialogInterface;

import com.braletia.cryptolalia.res.ForumPlateItemRes;

final class PlateExitConfirmListener
  implements DialogInterface.OnClickListener
{
  final ForumPlateAdapter owner;
  private final ForumPlateItemRes res;

  PlateExitConfirmListener(ForumPlateAdapter paramForumPlateAdapter, ForumPlateItemRes paramForumPlateItemRes)
  {
    this.owner = paramForumPlateAdapter;
    this.res = paramForumPlateItemRes;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.owner.joinPlate(this.res);
  }
}
