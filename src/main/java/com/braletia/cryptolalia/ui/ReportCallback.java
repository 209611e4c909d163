/*
 * Listener for the report request from ReportConfirmListener; it reaches ChatActivity through two
 * holder links and shows loading, then hides it on either outcome.
 */
package com.braletia.cryptolalia.ui;

final class ReportCallback
  implements com.braletia.cryptolalia.data.model.LoadStateListener
{
  final ReportConfirmListener holder;
  
  ReportCallback(ReportConfirmListener paramReportConfirmListener)
  {
    holder = paramReportConfirmListener;
  }
  
  @Override
  public final void onLoadFinished()
  {
    holder.holder.activity.showLoading();
  }
  
  @Override
  public final void onLoadResult(boolean paramBoolean)
  {
    holder.holder.activity.hideLoading();
  }
}
