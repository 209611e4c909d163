/*
 * Uncaught-exception handler for BaseActivity: it clears every notification through
 * NotificationHelper, finishes the activity and then kills the app's own process.
 */
package com.braletia.cryptolalia.ui;

import android.os.Process;

import com.braletia.cryptolalia.db.NotificationHelper;

final class CrashHandler
  implements Thread.UncaughtExceptionHandler
{
  final BaseActivity activity;
  
  CrashHandler(BaseActivity paramBaseActivity)
  {
    activity = paramBaseActivity;
  }
  
  @Override
  public final void uncaughtException(Thread paramThread, Throwable paramThrowable)
  {
    NotificationHelper.getInstance(activity.activity).cancelAll();
    activity.finish();
    Process.killProcess(Process.myPid());
  }
}
