/*
 * Posts and cancels status-bar notifications that open app screens. showTypedNotification is
 * static and takes the application context from CLApp; the other methods use the context held by a
 * lazily created instance. Typed notifications share one id, and feedback and chat notifications
 * share another. A new notification in a group therefore replaces the one showing under that id.
 */
package com.braletia.cryptolalia.db;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.ui.ChatActivity;
import com.braletia.cryptolalia.ui.FaceBackActivity;
import com.braletia.cryptolalia.ui.NotifiActivity;
import com.braletia.cryptolalia.ui.RecentContactsActivity;
import com.braletia.cryptolalia.ui.SplashActivity;

public final class NotificationHelper
{
  /**
   * Created on the first getInstance call, which stores the application context rather than the
   * caller's, so an Activity passed in is not retained.
   */
  private static NotificationHelper instance;

  private Context context;
  private NotificationManager notificationManager;

  private NotificationHelper(Context context)
  {
    this.context = context;
    this.notificationManager = ((NotificationManager)this.context.getSystemService("notification"));
  }

  public static NotificationHelper getInstance(Context context) {
    if (instance == null) {
      instance = new NotificationHelper(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * Picks the target from the type. NewShier launches SplashActivity as a launcher MAIN intent.
   * NewNotifyReply replaces the intent with a plain one for NotifiActivity. NewMsg keeps the
   * launcher intent but targets FaceBackActivity.
   */
  public static void showTypedNotification(String message, NotifyType type) {
    Context context = CLApp.getAppContext();
    Intent intent = new Intent("android.intent.action.MAIN");
    intent.addCategory("android.intent.category.LAUNCHER");
    if (type == NotifyType.NewShier) {
      intent.setClass(context, SplashActivity.class);
      intent.setFlags(270532608);
    } else if (type == NotifyType.NewNotifyReply) {
      intent = new Intent(context, NotifiActivity.class);
    } else if (type == NotifyType.NewMsg) {
      intent.setClass(context, FaceBackActivity.class);
    }
    // All three targets receive the same flags and a FORM_NOTIFY extra set to true.
    intent.setFlags(270532608);
    intent.putExtra("FORM_NOTIFY", true);
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
    Notification notification = new Notification(R.drawable.ic_app, null, System.currentTimeMillis());
    notification.icon = R.drawable.ic_app;
    notification.flags |= 16;
    // The title is always the app name, and the caller's message becomes the body.
    notification.setLatestEventInfo(context, context.getResources().getString(R.string.app_name), message, pendingIntent);
    ((NotificationManager)context.getSystemService("notification")).notify(2398901, notification);
  }

  /**
   * Removes only the notification posted by showTypedNotification, by its id. Feedback and chat
   * notifications use a different id and stay.
   */
  public final void cancel2()
  {
    ((NotificationManager)this.context.getSystemService("notification")).cancel(2398901);
  }

  /**
   * Opens FaceBackActivity with FORM_NOTIFY set to true. It posts under the same id as chat
   * notifications, so it replaces a visible chat notification.
   */
  public final void showFeedbackNotification(String title, String text) {
    Intent intent = new Intent(this.context, FaceBackActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("FORM_NOTIFY", true);
    PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, intent, 134217728);
    Notification notification = new Notification(R.drawable.ic_app, null, System.currentTimeMillis());
    notification.icon = R.drawable.ic_app;
    notification.flags |= 16;
    notification.setLatestEventInfo(this.context, title, text, pendingIntent);
    ((NotificationManager)this.context.getSystemService("notification")).notify(130921, notification);
  }

  /**
   * With a user, opens ChatActivity with that user's id, nickname and avatar under INTENT_KEY_1 to
   * INTENT_KEY_3. With null, opens RecentContactsActivity. Each branch sets its own action string.
   */
  public final void showChatNotification(String title, String text, String tickerText, UserInfo userInfo)
  {
    Intent intent;
    if (userInfo != null) {
      intent = new Intent(this.context, ChatActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("INTENT_KEY_1", userInfo.userId);
      intent.putExtra("INTENT_KEY_2", userInfo.nickname);
      intent.putExtra("INTENT_KEY_3", userInfo.avatar);
      intent.setAction("ChatActivity");
    } else {
      intent = new Intent(this.context, RecentContactsActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction("RecentContactsActivity");
    }
    PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, intent, 134217728);
    Notification notification = new Notification(R.drawable.ic_app, null, System.currentTimeMillis());
    // The sound is the device default RingtoneManager returns for type 2.
    Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this.context, 2);
    notification.tickerText = tickerText;
    notification.icon = R.drawable.ic_app;
    notification.sound = ringtoneUri;
    // flags is assigned here rather than OR-ed, so any flags set by the constructor are replaced.
    notification.flags = 16;
    notification.defaults |= 4;
    notification.when = System.currentTimeMillis();
    notification.setLatestEventInfo(this.context, title, text == null ? "" : text, pendingIntent);
    // Uses the cached manager, whereas the other methods look up the service again each time.
    this.notificationManager.notify(130921, notification);
  }

  /**
   * Cancels every notification this app has posted, whatever its id.
   */
  public final void cancelAll() {
    if (this.notificationManager != null)
      this.notificationManager.cancelAll();
  }
}
