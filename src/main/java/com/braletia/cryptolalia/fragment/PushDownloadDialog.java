/*
 * Fragment that offers to download a pushed app. createView reads the App and push_id arguments,
 * fills in the name, size, description and icon, and registers a PushDownloadUIHandler with the
 * download manager; onDestroy unregisters it. The downloading flag is shared with that handler and
 * with the cancel listeners. Download clicks set the flag, the handler clears it when it installs,
 * and while it is set both close and back ask for confirmation before the activity finishes.
 */
package com.braletia.cryptolalia.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.itemview.ItemViewHelper;
import com.braletia.cryptolalia.model.App;
import com.braletia.cryptolalia.db.PushManager;
import com.braletia.cryptolalia.util.AppStatus;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.PreferenceHelper;
import com.braletia.cryptolalia.view.ProgressButton;

import z.hol.net.download.AbsDownloadManager;
import z.hol.net.download.AppDownloadManager;
import z.hol.net.download.AppDownloadTask;

public class PushDownloadDialog extends ShierBaseFragment implements View.OnClickListener 
{
  private App app;
  private View rootView;
  
  /**
   * True while this fragment treats a download as in progress. It gates progress updates, the
   * automatic install, and the cancel prompt.
   */
  boolean downloading = false;
  int pushId = 0;
  ProgressButton downloadButton;
  TextView nameText;
  TextView sizeText;
  TextView contentText;
  ImageView icon;
  private AbsDownloadManager.DownloadUIHandler downloadListener = new PushDownloadUIHandler(this);
  private AppDownloadManager downloadManager;
  PreferenceHelper prefs;

  /**
   * Shows the confirmation and returns whether it is showing; onBackPressed returns that value to
   * report the back press as handled.
   */
  private boolean confirmCancel()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage("确认取消下载吗？");
    builder.setTitle("提示");
    builder.setPositiveButton("确定", new CancelConfirmListener(this));
    builder.setNegativeButton("取消", new DismissDialogListener(this));
    AlertDialog dialog = builder.create();
    dialog.show();
    return dialog.isShowing();
  }

  /**
   * Called from the click handler's case 3 and from PushDownloadUIHandler.e while downloading is
   * set.
   */
  final void installDownloaded()
  {
    AppDownloadTask task = (AppDownloadTask)this.downloadManager.h(this.pushId);
    AppStatus.installApk(context, task.j());
  }

  @Override
  protected final View createView(LayoutInflater inflater)
  {
    this.rootView = inflater.inflate(R.layout.layout_push_dialog, null);
    Bundle arguments = getArguments();
    this.app = ((App)arguments.getParcelable("app"));
    this.pushId = arguments.getInt("push_id");
    this.prefs = PreferenceHelper.getInstance(getActivity());
    this.downloadManager = AppDownloadManager.a(context);
    // Paired with b(downloadListener) in onDestroy.
    this.downloadManager.a(downloadListener);
    
    this.downloadButton = ((ProgressButton)rootView.findViewById(R.id.push_dialog_btn_download));
    this.downloadButton.setOnClickListener(this);
    rootView.findViewById(R.id.push_dialog_iv_close).setOnClickListener(this);
    this.contentText = ((TextView)rootView.findViewById(R.id.push_dialog_tv_app_content));
    this.nameText = ((TextView)rootView.findViewById(R.id.push_dialog_tv_app_name));
    this.sizeText = ((TextView)rootView.findViewById(R.id.push_dialog_tv_app_size));
    
    contentText.setText(this.app.getDescription());
    this.icon = ((ImageView)rootView.findViewById(R.id.push_dialog_iv_app_ava));
    
    if (app != null)
    {
      this.contentText.setText(this.app.getDescription());
      this.nameText.setText(this.app.getName());
      this.sizeText.setText(this.app.getSize());
      // Cleared before the icon load; WifiBitmapListener sets it again from the isLoadBitmapInWifi
      // preference once the load succeeds.
      CLApp.getInstance().loadBitmapInWifi = false;
      WifiBitmapListener wifiListener = new WifiBitmapListener(this);
      ItemViewHelper.loadNormalBitmap(this.icon, this.app.getIconUrl(), null, wifiListener);
    }
    
    // Fades the root view in from 60% to full opacity over 250 ms.
    AlphaAnimation animation = new AlphaAnimation(0.6F, 1.0F);
    animation.setDuration(250L);
    this.rootView.startAnimation(animation);
    return this.rootView;
  }

  @Override
  public void onClick(View view)
  {
    // Clicks that ClickGuard.isFastClick rejects are ignored entirely.
    if (!ClickGuard.isFastClick()) {
      switch (view.getId())
      {
        case R.id.push_dialog_btn_download:
          // Branches on the value returned for pushId. -1 sets the flag and hands the app to
          // PushManager.handlePushApp; 1 calls c() only if already downloading; 2 calls a(pushId);
          // 3 installs; any other value does nothing. Cases 1 and 2 leave the switch and then set
          // downloading.
          switch (this.downloadManager.i(this.pushId))
          {
            case -1:
              this.downloading = true;
              PushManager.getInstance().handlePushApp(this.app, this.pushId, false);
              return;
            case 1:
              if (this.downloading) {
                this.downloadManager.c();
              }
              break;
            case 2:
              this.downloadManager.a(this.pushId);
              break;
            case 3:
              installDownloaded();
              return;
            default:
              return;
          }
          this.downloading = true;
          break;
        case R.id.push_dialog_iv_close:
          // While a download is in progress, closing needs confirmation; otherwise the host
          // activity finishes at once.
          if (this.downloading) {
            confirmCancel();
          } else {
            getActivity().finish();
          }
          break;
      }
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    this.downloadManager.b(this.downloadListener);
  }
  
  @Override
  public final boolean onBackPressed()
  {
    // Returning false lets the default back handling proceed when nothing is downloading.
    if (this.downloading) {
      return confirmCancel();
    }
    return false;
  }
}
