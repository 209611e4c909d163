/*
 * Offers an app update, then downloads and installs the package. handleIntent uses intent extras
 * to choose an optional-update dialog, a mandatory-update dialog or an immediate download;
 * onNewIntent repeats that choice for later intents. Each dialog is built once and shown again on
 * later calls. startDownload cancels any running UpdateDownloadTask and starts a new one with the
 * download URL, or finishes when no SD card is available. prepareApkFile clears the target path,
 * and installApk hands the file at apkPath to the system installer and closes the activity.
 */
package com.braletia.cryptolalia.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.StoragePaths;
import com.braletia.cryptolalia.db.UpdateChecker;
import com.braletia.cryptolalia.res.UpdateResult;
import com.braletia.cryptolalia.util.PermissionUtil;
import com.braletia.cryptolalia.view.CustomDialogBuilder;
import com.braletia.cryptolalia.view.Dialog2;
import com.braletia.cryptolalia.view.ProgressDialogHelper;

import java.io.File;

public class UpdateActivity extends Activity {

	Activity activity;
	private Dialog2 mustUpdateDialog; // 强制升级对话框
	ProgressDialogHelper progressDialog; // 下载进度对话框

	private Dialog2 normalUpdateDialog; // 可升级可不升级的升级提示窗口

	/**
	 * Starts true and is only ever set to false, by the optional-update path.
	 */
	private boolean mandatory = true; // 升级是否是强制升级

	UpdateDownloadTask downloadTask;
	/**
	 * Static target path shared by all instances; prepareApkFile may replace it with a numbered
	 * name, and installApk reads whatever value it ends with.
	 */
	static String apkPath = StoragePaths.updateApkPath;

	public static int calcPercent(long total, long current) {
		// Integer percent done; a zero total gives 0 instead of dividing by zero. The product
		// current*100 is computed as a long before the division. Example: 2,500 of 10,000 gives
		// 25.
		return total == 0 ? 0 : (int) (current * 100 / total);
	}

	static int checkDownloadState(UpdateActivity activity, int state) {
		return prepareApkFile();
	}

	private void handleIntent(Intent intent) {
		// Defaults are showDialog true and normalUpdate false, so an intent without extras shows
		// the mandatory dialog; normalUpdate takes priority over showDialog.
		boolean showDialog = intent.getBooleanExtra(
				"KEY_UPDATE_SHOWDIALOG", true);
		boolean normalUpdate = intent.getBooleanExtra(
				"KEY_UPDATE_NORMAL_UPDATE", false);
		UpdateResult updateRes = intent.getParcelableExtra("KEY_UPDATE_RESULT");
		if (normalUpdate) {
			mandatory = false;
			UpdateChecker.getInstance().onCancel();
			if (normalUpdateDialog != null) {
				normalUpdateDialog.show();
				return;
			}
			CustomDialogBuilder builder = new CustomDialogBuilder(activity);
			builder.setTitle(activity.getString(R.string.update_msg_new_version, updateRes.ver));
			// The message lists size, update time and release notes, one per line.
			String content = activity.getString(R.string.update_size)+(updateRes.size)+'\n';
			content += activity.getString(R.string.update_update_time)+updateRes.updateTime+'\n';
			content += updateRes.updateMsg;
			builder.setMessage(content);
			builder.setCancelable(false);
			builder.setOnCancelListener(new NormalUpdateCancelListener(this));
			builder.setPositiveButton(R.string.alert_btn_update,
					new NormalUpdateConfirmListener(this, updateRes));
			builder.setNegativeButton(R.string.alert_btn_ignore,
					new NormalUpdateIgnoreListener(this));
			builder.setNeutralButton(new NormalUpdateCloseListener(this));
			normalUpdateDialog = builder.show();
		}else if (showDialog) {
			if (mustUpdateDialog != null) {
				mustUpdateDialog.show();
			} else {
				CustomDialogBuilder builder = new CustomDialogBuilder(activity);
				builder.setTitleResource(R.string.alert_title_need_update);
				builder.setMessageResource(R.string.alert_msg_must_update);
				builder.setCancelable(false);
				builder.setOnCancelListener(new MustUpdateCancelListener(this));
				builder.setPositiveButton(R.string.alert_btn_update,
						new MustUpdateConfirmListener(this, updateRes));
				builder.setNegativeButton(R.string.alert_btn_cancel,
						new MustUpdateDismissListener(this));
				builder.setNeutralButton(new MustUpdateCloseListener(this));
				mustUpdateDialog = builder.show();
			}
		} else {
			// showDialog false without a normal update starts the download at once.
			startDownload(updateRes);
		}
	}

	private void startDownload(UpdateResult updateRes) {
		if (downloadTask != null) {
			// An earlier task is cancelled before its replacement starts.
			downloadTask.cancel(true);
		}
		if (PermissionUtil.isSdCardAvailable()) {
			downloadTask = new UpdateDownloadTask(this, updateRes);
			downloadTask.execute(updateRes.downUrl);
		} else {
			Toast.makeText(activity, R.string.toast_download_miss_sdcard,
					Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	static void showProgress(UpdateActivity activity) {
		// The dialog is created once; every call resets it to 0 and shows it.
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialogHelper(activity.activity, 1,
					activity.activity.getString(R.string.alert_btn_update), false, null);
			activity.progressDialog.setMessage(activity.activity
					.getString(R.string.alert_msg_downloading_update));
			activity.progressDialog.setButtonListener(new DownloadCancelListener(activity));
		}
		activity.progressDialog.setProgress(0);
		activity.progressDialog.show();
	}

	static void beginDownload(UpdateActivity activity, UpdateResult updateRes) {
		activity.startDownload(updateRes);
	}

	// 无法删除旧文件时换用带序号的文件名重试，最多10次；成功返回0，失败返回2
	static int prepareApkFile() {
		int result = 0;
		// Splits apkPath at the last '/' into directory and file name, then cuts the name at
		// ".apk" to get the base; the path must contain ".apk".
		String parentPath = apkPath.substring(0, apkPath.lastIndexOf("/") + 1);
		String name = apkPath.substring(apkPath.lastIndexOf("/") + 1);
		String realName = name.substring(0, name.indexOf(".apk"));
		// Up to 10 attempts, each creating the parent directory if needed and deleting an existing
		// file. When deletion fails or is refused, apkPath becomes base(i+1).apk in the same
		// directory and the next attempt checks that. Example: base "update" tries update(1).apk,
		// then update(2).apk. A free path returns 0, and ten failures return 2.
		for (int i = 0; i < 10; i++) {
			File f = new File(apkPath);
			File parent = f.getParentFile();
			try {
				if (!parent.exists()) {
					parent.mkdirs();
				}
				if (f.exists() && !f.delete()) {
					name = realName + "(" + (i + 1) + ").apk";
					apkPath = parentPath + name;
					continue;
				}
			} catch (SecurityException e) {
				e.printStackTrace();
				name = realName + "(" + (i + 1) + ").apk";
				apkPath = parentPath + name;
				continue;
			}
			// Reached once the current path has no file on it.
			return result;
		}
		result = 2;
		return result;
	}

	static void installApk(UpdateActivity activity) {
		File file = new File(apkPath);
		Intent intent = new Intent();
		// ACTION_VIEW with the package-archive MIME type and a file URI opens the system
		// installer; NEW_TASK lets it start in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		activity.activity.startActivity(intent);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before content is set, so it runs ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_BRALETIA_NEED_UPDATE");
		// The receiver is registered before the intent is handled and is removed in onDestroy.
		CLApp.getInstance().registerAppReceiver(filter, updateReceiver);

		handleIntent(this.getIntent());

	}

	private BroadcastReceiver updateReceiver = new UpdateNeededReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CLApp.getInstance().unregisterReceiverSafely(updateReceiver);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

}
