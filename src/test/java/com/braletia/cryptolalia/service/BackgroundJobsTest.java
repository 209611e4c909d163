/*
 * Drives the whole app through Driver against the backend to check its background work: the
 * service's notice check, chat notifications, the boot and package-added receivers, tap
 * statistics, an ended session and the crash handler. Driver adds people, topics and featured
 * posts, then starts the app, and the tests move time forward with TestSupport.run and runUntil.
 * Notifications are read from the shadow NotificationManager, and topTask decides which package
 * the system reports on top, so another package on top puts the app out of sight.
 */
package com.braletia.cryptolalia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.braletia.cryptolalia.Driver;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.TestSupport;
import com.braletia.cryptolalia.receiver.ApkInstallBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/** Jobs I: the notice check, notices, chat polling, the receivers, statistics, the session, exit. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    /**
     * Cancels the CLService and MessageManager timers so they cannot fire into the next test.
     */
    @org.junit.After
    public void endProcess() {
        com.braletia.cryptolalia.TestSupport.endProcess();
    }

    /** The notice check's timer fires, as it would a minute later. */
    private static void noticeCheckFires() throws Exception {
        ((Runnable) ReflectionHelpers.getField(CLService.instance, "timerTask")).run();
        // The service's timerTask is run directly on the test thread instead of waiting for its
        // timer, which needs CLService.instance to exist, so the app must have started; the half
        // second lets the work it started and the main looper finish.
        TestSupport.run(500);
    }

    /**
     * Each notification becomes "text|title|ticker", and a missing part shows as "null", so a
     * match can fall in any of the three.
     */
    private static List<String> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification notification : Shadows.shadowOf(manager).getAllNotifications()) {
            texts.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)) + "|"
                    + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "|" + notification.tickerText);
        }
        return texts;
    }

    private static boolean notified(String text) {
        // Returns true on the first notification that contains the text anywhere.
        for (String shown : notifications()) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theNoticeCheckMarksNewShiersInTheAppAndNotifiesOfRepliesWhenOutOfSight() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        int mine = app.topic(lan, 11, "我的话题", "想听听大家周末都喜欢做什么，分享一下吧，我先来：看书。");
        Activity main = app.startLoggedIn("lanlan");

        // The new shier by yu is featured before the check, so the first check finds new data
        // while the app is in front and shows the new-data icon.
        int fresh = app.shier(yu, 11, "刚刚发生的一件事儿：在公交上捡到了钱包，已经交给司机了。", false);
        app.feature(lan, fresh);
        noticeCheckFires();
        TestSupport.runUntil(() -> main.findViewById(R.id.main_new_data_iv).getVisibility() == View.VISIBLE);

        app.backend.call("/api/forum/postadd", yu, "forumid", "11", "topicid", String.valueOf(mine), "content", "我喜欢爬山");
        // With another package on top the app is out of sight, and the second check is expected to
        // post a notification about the reply to lan's topic.
        TestSupport.topTask("example.launcher");
        noticeCheckFires();
        TestSupport.runUntil(() -> notified("你有新的回复"));
    }

    @Test
    public void aMessageArrivingWhileTheChatIsClosedIsNotified() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        app.startLoggedIn("lanlan");
        // No notice check is fired here; the notification has to come from the app's own polling
        // within runUntil's ten seconds.
        app.backend.call("/api/message/msgadd", yu, "touserid", String.valueOf(lan), "content", "在吗？");
        TestSupport.runUntil(() -> notified("在吗？"));
    }

    @Test
    public void theBootAndPackageReceiversStartTheServiceAndHideInstalledApps() throws Exception {
        Driver app = new Driver();
        // The boot receiver is expected to start CLService, and getNextStartedService takes that
        // intent off the queue.
        new ServiceBootReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(CLService.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        Activity main = app.start();
        // The fourth tab and then more_boutique_lay2 open the app list, which next(main) returns
        // once started.
        Driver.click(main, R.id.activity_group_radioButton4);
        Driver.click(main, R.id.more_boutique_lay2);
        Activity apps = app.next(main);
        TestSupport.runUntil(() -> Driver.shows(apps, "记账本"));
        // After example.ledger is installed and PACKAGE_ADDED is sent with its package URI, the
        // entry shown as "记账本" is expected to go while "天气小助手" stays.
        android.content.pm.PackageInfo ledger = new android.content.pm.PackageInfo();
        ledger.packageName = "example.ledger";
        ledger.versionCode = 15;
        ledger.applicationInfo = new android.content.pm.ApplicationInfo();
        ledger.applicationInfo.packageName = "example.ledger";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(ledger);
        new ApkInstallBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:example.ledger")));
        TestSupport.runUntil(() -> !Driver.shows(apps, "记账本"));
        assertTrue(Driver.shows(apps, "天气小助手"));
    }

    @Test
    public void tapsAreCountedAndSentWhenTheAppGoesOutOfSight() throws Exception {
        Driver app = new Driver();
        Activity main = app.start();
        Driver.click(main, R.id.activity_group_radioButton1);
        Driver.click(main, R.id.activity_group_radioButton4);
        TestSupport.topTask("example.launcher");
        // The app is stopped with another package on top, and the test waits until the backend has
        // counted an eventstatis call.
        Driver.host(main).pause().stop();
        TestSupport.runUntil(() -> app.backend.counted("eventstatis") > 0);
    }

    @Test
    public void requestsCarryTheSessionAndAnEndedOneSendsThePersonToLogIn() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        Activity main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.activity_group_radioButton2);
        TestSupport.runUntil(() -> Driver.shows(main, "和家人好好说话"));
        Driver.tap(main, "和家人好好说话");
        Activity article = app.next(main);
        Driver.click(article, R.id.art_detail_iv_coller);
        // A favourite recorded in favlist for lan shows that the request carried lan's session.
        TestSupport.runUntil(() -> favourites(app, lan) == 1);

        // Ending the session on the backend makes the next tap answer with the login toast and
        // open LoginActivity.
        app.backend.call("/api/user/logout", lan);
        Driver.click(article, R.id.art_detail_iv_coller);
        TestSupport.runUntil(() -> "请先登录".equals(Driver.toast()));
        assertTrue(app.next(article) instanceof com.braletia.cryptolalia.ui.LoginActivity);
    }

    @Test
    public void leavingTheAppSendsItsStatisticsAndACrashClearsItsNotifications() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        int mine = app.topic(lan, 11, "晚安话题", "睡前想一想今天开心的三件事，大家也来分享一下自己的吧。");
        app.feature(yu, mine);
        Activity main = app.startLoggedIn("lanlan");
        app.backend.call("/api/message/msgadd", yu, "touserid", String.valueOf(lan), "content", "晚安");
        TestSupport.runUntil(() -> notified("晚安"));
        Driver.click(main, R.id.activity_group_radioButton1);
        TestSupport.runUntil(() -> Driver.shows(main, "情感"));

        // Two backs and a full pause, stop and destroy leave the app; statistics must then reach
        // the backend, and IS_FIRST must be stored as false.
        Driver.back(main);
        Driver.back(main);
        Driver.host(main).pause().stop().destroy();
        TestSupport.runUntil(() -> app.backend.counted("eventstatis") > 0);
        assertTrue(!com.braletia.cryptolalia.util.PreferenceHelper.getInstance(main).getBoolean("IS_FIRST", true));

        app.backend.call("/api/forum/postadd", yu, "forumid", "11", "topicid", String.valueOf(mine), "content", "我也想想");
        TestSupport.topTask("example.launcher");
        noticeCheckFires();
        TestSupport.runUntil(() -> notified("你有新的回复"));
        // Putting the app's own package back on top makes the restart count as in front; the
        // featured topic fills the one expected shier row.
        TestSupport.topTask(RuntimeEnvironment.getApplication().getPackageName());
        Activity again = app.start();
        TestSupport.runUntil(() -> Driver.rows(again, R.id.lv_shier) == 1);
        // The default handler is called directly on the test thread; the activity is expected to
        // finish and every notification, including the earlier ones, to be cleared.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        assertTrue(again.isFinishing());
        assertTrue(notifications().isEmpty());
    }

    /**
     * Checked exceptions are rethrown as AssertionError so the call fits a BooleanSupplier; the
     * count is favlist's totalcount.
     */
    private static int favourites(Driver app, int uid) {
        try {
            return ((org.json.JSONObject) app.backend.call("/api/favorite/favlist", uid)).getInt("totalcount");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
