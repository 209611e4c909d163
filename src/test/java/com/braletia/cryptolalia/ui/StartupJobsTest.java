/*
 * Robolectric tests of launch, the main tabs, and the lock password. Launch is run with no network
 * and then on wifi to check that the share URL is saved and the cover is stored only when online.
 * The lock test sets a password through the More tab and checks that the next launch asks for it.
 */
package com.braletia.cryptolalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.braletia.cryptolalia.Driver;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.TestSupport;
import com.braletia.cryptolalia.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Jobs A: start-up, the main screen, the lock password. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {
    @org.junit.After
    public void endProcess() {
        com.braletia.cryptolalia.TestSupport.endProcess();
    }

    @Test
    public void launchTakesTheConfigAndCoverThenOpensTheMainScreen() throws Exception {
        Driver app = new Driver();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, launch still reaches MainActivity but saves no share URL.
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        Activity offline = app.start();
        assertTrue(offline instanceof MainActivity);
        assertEquals(null, PreferenceHelper.getInstance(offline).getString("PER_SHARE_URL", null));

        TestSupport.wifi();
        Activity main = app.start();
        assertTrue(main instanceof MainActivity);
        // The backend's start counter reads 2 after the two launches, and only the online one
        // saved the share URL and wrote the cover file.
        assertEquals(2, app.backend.counted("start"));
        assertEquals("http://api.service.example/files/share.html",
                PreferenceHelper.getInstance(main).getString("PER_SHARE_URL", null));
        assertTrue(main.getFileStreamPath("cover").length() > 0);
    }

    @Test
    public void theTabsShowTheirPagesAndBackTwiceLeaves() throws Exception {
        Activity main = new Driver().start();
        Driver.click(main, R.id.activity_group_radioButton2);
        TestSupport.runUntil(() -> Driver.shows(main, "和家人好好说话"));
        Driver.click(main, R.id.activity_group_radioButton3);
        Driver.click(main, R.id.activity_group_radioButton4);
        assertTrue(Driver.shows(main, "我的主页"));

        // The first back only shows 再点一次退出 and keeps the activity; the second back finishes it.
        Driver.back(main);
        assertEquals("再点一次退出", Driver.toast());
        assertTrue(!main.isFinishing());
        Driver.back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void onlyTheLockPasswordOpensTheMainScreen() throws Exception {
        Driver app = new Driver();
        app.person("lanlan", "兰兰");
        Activity main = app.start();
        Driver.click(main, R.id.activity_group_radioButton4);
        Driver.click(main, R.id.more_password_lay);
        // The password row refuses an anonymous user with a toast and starts nothing.
        assertEquals("你还没有登录", Driver.toast());
        Driver.click(main, R.id.more_my_home_lay);
        Activity home = app.next(main);
        app.logIn(home, "lanlan");

        Driver.click(main, R.id.more_password_lay);
        Activity refused = app.next(main);
        Driver.click(refused, R.id.setting_pwd_lay_on_off);
        Driver.enter(refused, R.id.setting_pwd_et, "147369");
        // Entering six digits leaves only the first four, 1473, so the field holds at most four
        // characters.
        assertEquals("1473", ((android.widget.TextView) refused.findViewById(R.id.setting_pwd_et)).getText().toString());
        Driver.enter(refused, R.id.setting_pwd_et_again, "1472");
        Driver.click(refused, R.id.setting_pwd_btn_ok);
        assertEquals("两次输入的密码不同", Driver.toast());
        // Leaving without a matching pair sets no password, so the next launch goes straight to
        // MainActivity.
        Driver.back(refused);
        assertTrue(app.start() instanceof MainActivity);

        Driver.click(main, R.id.more_password_lay);
        Activity lock = app.next(main);
        Driver.click(lock, R.id.setting_pwd_lay_on_off);
        Driver.type(lock, R.id.setting_pwd_et, "1357");
        Driver.type(lock, R.id.setting_pwd_et_again, "1357");
        Driver.click(lock, R.id.setting_pwd_btn_ok);
        assertEquals("密码设置成功", Driver.toast());

        Activity unlock = app.start();
        assertTrue(unlock instanceof InputPasswrodActivity);
        Driver.type(unlock, R.id.input_pwd_content, "2468");
        // TestSupport.run(600) lets the wrong code's check run before the error toast is read; the
        // lock screen must stay open.
        TestSupport.run(600);
        assertEquals("密码错误,请重新输入", Driver.toast());
        assertTrue(!unlock.isFinishing());
        Driver.type(unlock, R.id.input_pwd_content, "1357");
        // The right code alone moves on to MainActivity.
        assertTrue(app.next(unlock) instanceof MainActivity);
    }
}
