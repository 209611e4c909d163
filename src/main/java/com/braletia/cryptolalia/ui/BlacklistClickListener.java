/*
 * Popup-menu handler in ChatActivity that closes the menu and asks before blacklisting the peer;
 * both dialog buttons get this listener, so they can reach the activity.
 */
package com.braletia.cryptolalia.ui;

import android.app.AlertDialog;
import android.view.View;

import com.braletia.cryptolalia.R;

final class BlacklistClickListener
  implements View.OnClickListener
{
  final ChatActivity activity;
  
  BlacklistClickListener(ChatActivity paramChatActivity)
  {
    activity = paramChatActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.menuPopup.dismiss();
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity.context);
    // Not cancelable, so the user must press yes or cancel.
    localBuilder.setMessage("你确定要将此用户加入到黑名单？").setCancelable(false);
    localBuilder.setPositiveButton(R.string.btn_yes, new BlacklistConfirmListener(this));
    localBuilder.setNegativeButton(R.string.btn_cancle, new BlacklistCancelListener(this));
    localBuilder.create().show();
  }
}
