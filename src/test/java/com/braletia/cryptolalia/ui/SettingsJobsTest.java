/*
 * Robolectric tests of the settings area: switches stored through PreferenceHelper, the about and
 * newbie-guide texts, feedback validation and listing, and the update download. Each test reaches
 * settings through the settings helper, which opens the More tab and then its settings row.
 */
package com.braletia.cryptolalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.braletia.cryptolalia.Driver;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.TestSupport;
import com.braletia.cryptolalia.util.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Jobs H: settings, feedback, the update, about, the newbie guide. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    @org.junit.After
    public void endProcess() {
        com.braletia.cryptolalia.TestSupport.endProcess();
    }

    /**
     * Returns the settings activity started from the More tab's settings row.
     */
    private Activity settings(Driver app, Activity main) throws Exception {
        Driver.click(main, R.id.activity_group_radioButton4);
        Driver.click(main, R.id.more_seting_lay);
        return app.next(main);
    }

    @Test
    public void theSwitchesAreKeptAndTheTextsOfAboutAndTheGuideAreShown() throws Exception {
        Driver app = new Driver();
        Activity main = app.start();
        Activity settings = settings(app, main);
        Driver.click(settings, R.id.setting_new_shier_panel);
        Driver.click(settings, R.id.setting_load_pic_panel);
        // Each default passed to getBoolean is the opposite of the expected value, so an assertion
        // passes only if the click stored the value; remind must now be false and wifi-only
        // loading true.
        assertFalse(PreferenceHelper.getInstance(settings).getBoolean("SETTING_IS_SHIER_REMIND", true));
        assertTrue(PreferenceHelper.getInstance(settings).getBoolean("isLoadBitmapInWifi", false));

        Driver.click(settings, R.id.setting_about);
        Activity about = app.next(settings);
        Driver.click(about, R.id.tv_about_tabs_two);
        TestSupport.runUntil(() -> Driver.shows(about, "服务条款：尊重他人，保护隐私。"));
        // The about activity is recreated as on a configuration change, and the terms tab must
        // still work on the new instance.
        Activity turned = Driver.host(about).recreate().get();
        Driver.click(turned, R.id.tv_about_tabs_two);
        TestSupport.runUntil(() -> Driver.shows(turned, "服务条款：尊重他人，保护隐私。"));
        Driver.click(settings, R.id.setting_newbie_guide);
        Activity guide = app.next(settings);
        TestSupport.runUntil(() -> Driver.shows(guide, "新手指南：先加入感兴趣的圈子，再发表你的第一件事儿。"));
    }

    @Test
    public void feedbackIsSentAndListed() throws Exception {
        Driver app = new Driver();
        app.person("lanlan", "兰兰");
        Activity main = app.startLoggedIn("lanlan");
        Activity settings = settings(app, main);
        Driver.click(settings, R.id.setting_fackback);
        Activity feedback = app.next(settings);
        // A one-character text is rejected with the length-error toast and the screen stays open;
        // the longer text is accepted and the activity finishes.
        Driver.type(feedback, R.id.et_faceback_content, "好");
        Driver.click(feedback, R.id.faceback_btn_commit);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_faceback_error_lenght), Driver.toast());
        Driver.type(feedback, R.id.et_faceback_content, "希望可以增加夜间模式");
        Driver.click(feedback, R.id.faceback_btn_commit);
        TestSupport.runUntil(feedback::isFinishing);
        Driver.click(settings, R.id.setting_fackback);
        Activity listed = app.next(settings);
        TestSupport.runUntil(() -> Driver.shows(listed.findViewById(R.id.lv_faceback), "希望可以增加夜间模式"));
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedToInstall() throws Exception {
        Driver app = new Driver();
        Activity main = app.start();
        Activity settings = settings(app, main);
        Driver.click(settings, R.id.setting_update);
        Activity update = app.next(settings);
        assertTrue(update instanceof UpdateActivity);
        // The update screen shows a dialog whose 立即更新 button starts a download activity.
        Driver.tap(Driver.dialog().getWindow().getDecorView(), "立即更新");
        Activity download = app.next(update);
        java.io.File apk = new java.io.File(UpdateActivity.apkPath);
        // Waits until the downloaded file at UpdateActivity.apkPath is non-empty and a start is
        // queued; peek leaves the intent in place for getNextStartedActivity to take.
        TestSupport.runUntil(() -> apk.length() > 0 && Shadows.shadowOf(download).peekNextStartedActivity() != null);
        Intent install = Shadows.shadowOf(download).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }
}
