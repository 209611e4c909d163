/*
 * Download callbacks for PushDownloadDialog that write progress into its ProgressButton, and in
 * one callback finish the flow by installing. a(long) returns true only for the dialog's pushId,
 * and several callbacks are empty.
 */
package com.braletia.cryptolalia.fragment;

import z.hol.net.download.AbsDownloadManager;

final class PushDownloadUIHandler extends AbsDownloadManager.DownloadUIHandler
{
  final PushDownloadDialog outer;
  
  PushDownloadUIHandler(PushDownloadDialog dialog) 
  {
    this.outer = dialog;
  }
  
  @Override
  public final void a(long id, int status) {}

  @Override
  public final void a(long id, long total, long current) 
  {
    // Long arithmetic keeps 100 * current from overflowing an int before the cast; for example, 3
    // of 40 gives 7, which this branch shows as 10%.
    int percent = (int)(100L * current / total);
    if (percent < 10) {
      this.outer.downloadButton.setLabel("10%");
    } else {
      this.outer.downloadButton.setLabel(String.valueOf(percent) + "%");
    }
  }
  
  @Override
  protected final boolean a(long id) 
  {
    return id == this.outer.pushId;
  }
  
  @Override
  public final void b(long id)
  {
    this.outer.downloadButton.setLabel("0%");
  }
  
  @Override
  public final void b(long id, long total, long current)
  {
    this.outer.downloadButton.setMax(total);
    // The bar moves only while downloading, and the label changes only from 10% upward; for
    // example, 25 of 100 shows 25%.
    if (this.outer.downloading)
    {
      int percentage = (int)(100L * current / total);
      this.outer.downloadButton.setProgress(current);
      if (percentage >= 10) {
        this.outer.downloadButton.setLabel(String.valueOf(percentage) + "%");
      }
    }
  }
  
  @Override
  public final void c(long id) {}
  
  @Override
  public final void d(long id) {}
  
  @Override
  public final void e(long id)
  {
    // Clearing the flag first means a second call does nothing, so the install starts only once
    // per flagged download.
    if (this.outer.downloading)
    {
      this.outer.downloading = false;
      this.outer.downloadButton.setLabel("安装");
      this.outer.installDownloaded();
    }
  }
  
  @Override
  public final void f(long id) {}
  
  @Override
  public final void g(long id)
  {
    this.outer.downloadButton.setLabel("继续下载");
  }
}
