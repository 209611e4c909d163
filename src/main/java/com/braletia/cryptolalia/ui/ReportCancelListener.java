/*
 * Cancel button of the report dialog built by ReportUserClickListener; it only cancels the dialog,
 * so nothing is reported, and it never reads holder.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;

final class ReportCancelListener
  implements DialogInterface.OnClickListener
{
  final ReportUserClickListener holder;
  
  ReportCancelListener(ReportUserClickListener paramReportUserClickListener)
  {
    holder = paramReportUserClickListener;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
