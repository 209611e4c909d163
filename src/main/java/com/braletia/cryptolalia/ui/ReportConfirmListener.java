/*
 * Yes button of the report dialog: it fills a new UserInfo with the chat peer's id and passes it
 * to SocialManager.reportResource with false, with a ReportCallback to track loading.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

import com.braletia.cryptolalia.chat.SocialManager;
import com.braletia.cryptolalia.model.UserInfo;

final class ReportConfirmListener
  implements DialogInterface.OnClickListener
{
  final ReportUserClickListener holder;
  
  ReportConfirmListener(ReportUserClickListener paramReportUserClickListener)
  {
    holder = paramReportUserClickListener;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Only userId is set, and every other field keeps its constructor default.
    UserInfo localUserInfo = new UserInfo();
    localUserInfo.userId = holder.activity.peerId;
    SocialManager.getInstance(holder.activity.context).reportResource(localUserInfo, false, new ReportCallback(this));
  }
}
