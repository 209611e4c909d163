/*
 * Runs once the user confirms the non-cancelable dialog built by DeleteSessionClickListener;
 * clickListener supplies the ChatActivity, and the dialog and button arguments are ignored.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

/**
 * Yes button of the delete dialog; passes the activity to ChatActivity.deleteSessionAndFinish.
 */
final class DeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final DeleteSessionClickListener clickListener;
  
  DeleteConfirmListener(DeleteSessionClickListener paramDeleteSessionClickListener)
  {
    clickListener = paramDeleteSessionClickListener;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ChatActivity.deleteSessionAndFinish(clickListener.activity);
  }
}
