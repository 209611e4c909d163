/*
 * Popup-menu handler in ChatActivity that closes the menu and asks before reporting the peer; both
 * buttons get this listener for access to the activity.
 */
package com.braletia.cryptolalia.ui;

import android.app.AlertDialog;
import android.view.View;

import com.braletia.cryptolalia.R;

final class ReportUserClickListener
  implements View.OnClickListener
{
  final ChatActivity activity;
  
  ReportUserClickListener(ChatActivity paramChatActivity)
  {
    activity = paramChatActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.menuPopup.dismiss();
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity.context);
    // Not cancelable, so only yes or cancel closes it.
    localBuilder.setMessage("你确定要举报此用户？").setCancelable(false);
    localBuilder.setPositiveButton(R.string.btn_yes, new ReportConfirmListener(this));
    localBuilder.setNegativeButton(R.string.btn_cancle, new ReportCancelListener(this));
    localBuilder.create().show();
  }
}
