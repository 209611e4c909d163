/*
 * Drives the app's account screens end to end under Robolectric. Each test builds a Driver over a
 * backend, starts the main activity, and moves from screen to screen with app.next. It checks both
 * the toasts and views shown and what the backend holds afterwards. Every wait on asynchronous
 * work goes through TestSupport.runUntil. For social sign-in, answerFromPage posts the account
 * page itself, reads the bridge call out of the returned HTML and invokes it by reflection.
 */
package com.braletia.cryptolalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.Driver;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

/** Jobs G: log in, register, account name and password, recovery, log out, profile, bindings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * JUnit runs this after each test, pass or fail, so whatever one test leaves behind goes
     * through TestSupport.endProcess before the next starts.
     */
    @org.junit.After
    public void endProcess() {
        com.braletia.cryptolalia.TestSupport.endProcess();
    }

    /**
     * Registers through the agreement dialog and the form. It shows that a second password that
     * differs is refused with a toast, that login fails with a wrong password, and that login
     * succeeds with the registered one.
     */
    @Test
    public void aNewAccountIsRegisteredAndLogsInOnlyWithItsPassword() throws Exception {
        Driver app = new Driver();
        Activity main = app.start();
        Driver.click(main, R.id.activity_group_radioButton4);
        Driver.click(main, R.id.more_my_home_lay);
        Activity home = app.next(main);
        Activity login = app.next(home);
        Driver.click(login, R.id.btn_register);
        Activity register = app.next(login);
        Driver.click(register, R.id.tv_agreement);
        // The dialog may not be up at once, so the test waits for its text before pressing its OK
        // button.
        TestSupport.runUntil(() -> Driver.shows(Driver.dialog().getWindow().getDecorView(), "文明发言，不发广告。"));
        Driver.click(Driver.dialog().getWindow().getDecorView(), R.id.user_register_dialog_btn_ok);
        Driver.type(register, R.id.user_register_et_username, "alice1");
        Driver.type(register, R.id.user_register_et_userpaw, "secret1");
        // The repeat differs from the password ("secret2" against "secret1"), so the click below
        // must be answered with the mismatch toast.
        Driver.type(register, R.id.user_register_et_userpaw_agian, "secret2");
        Driver.click(register, R.id.btn_register);
        assertEquals("两次密码输入不一致", Driver.toast());
        Driver.type(register, R.id.user_register_et_userpaw_agian, "secret1");
        ((android.widget.CompoundButton) register.findViewById(R.id.user_register_rb_read)).setChecked(true);
        // With the repeat now matching and the read box ticked, registering succeeds and the
        // screen finishes; the success toast is read only after that.
        Driver.click(register, R.id.btn_register);
        TestSupport.runUntil(register::isFinishing);
        assertEquals("注册成功", Driver.toast());

        // The login screen under the register screen is still alive and is filled in directly once
        // registration closes.
        Driver.type(login, R.id.et_account, "alice1");
        Driver.type(login, R.id.et_pwd, "wrong12");
        Driver.click(login, R.id.btn_login);
        // The wrong-password answer arrives asynchronously, so the test waits for the error toast
        // rather than asserting at once.
        TestSupport.runUntil(() -> "用户名或密码错误".equals(Driver.toast()));
        Driver.type(login, R.id.et_pwd, "secret1");
        Driver.click(login, R.id.btn_login);
        TestSupport.runUntil(login::isFinishing);
        assertTrue(CLApp.isLoggedIn());
    }

    /**
     * Binds a phone from the profile with the code the backend issued, then logs out and uses that
     * number to reset the forgotten password.
     */
    @Test
    public void aPhoneIsBoundWithItsCodeAndRecoversThePassword() throws Exception {
        Driver app = new Driver();
        app.person("lanlan", "兰兰");
        Activity main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.more_my_home_lay);
        Activity home = app.next(main);
        Driver.click(home, R.id.btn_my_profile);
        Activity profile = app.next(home);
        Driver.click(profile, R.id.tv_bind_phone);
        Activity bind = app.next(profile);
        Driver.type(bind, R.id.et_bind_key, "13800138000");
        Driver.click(bind, R.id.btn_get_verification);
        // The code is read from the backend rather than the screen; the wait ends as soon as one
        // has been issued for this number.
        TestSupport.runUntil(() -> app.backend.lastCode("13800138000") != null);
        // Entering six characters with a trailing letter leaves only the five digits, so the field
        // drops the letter; that partial code then earns the wrong-code toast.
        Driver.enter(bind, R.id.et_bind_verification, "12345o");
        assertEquals("12345", text(bind, R.id.et_bind_verification));
        Driver.click(bind, R.id.btn_bind);
        TestSupport.runUntil(() -> "验证码错误".equals(Driver.toast()));
        Driver.type(bind, R.id.et_bind_verification, app.backend.lastCode("13800138000"));
        Driver.click(bind, R.id.btn_bind);
        TestSupport.runUntil(bind::isFinishing);
        // returnTo hands the finished bind screen's result back to the profile, which then shows
        // the changed phone label.
        app.returnTo(profile, bind);
        assertTrue(Driver.shows(profile, "更换手机"));
        // Logging in at the backend with the person's md5 hash returns the user record, whose
        // mobile must now be the bound number.
        assertEquals("13800138000", ((JSONObject) app.backend.account("/plugin/login", "account", "lanlan", "md5pwd",
                Backend.md5("secretlanlan"))).getJSONObject("user").getString("mobile"));

        Driver.click(main, R.id.more_seting_lay);
        Activity settings = app.next(main);
        Driver.click(settings, R.id.setting_signout);
        // Confirming the sign-out dialog logs out synchronously; the check that follows does not
        // wait.
        Driver.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(!CLApp.isLoggedIn());

        Driver.click(main, R.id.more_my_home_lay);
        // Logged out, the home entry leads through one more screen before login, hence the two
        // next calls.
        Activity login = app.next(app.next(main));
        Driver.click(login, R.id.tv_forget_pwd);
        Activity find = app.next(login);
        Driver.click(find, R.id.btn_find_pwd_by_phone);
        Driver.type(find, R.id.et_find_pwd_phone, "13800138000");
        Driver.click(find, R.id.btn_get_verification);
        TestSupport.runUntil(() -> app.backend.lastCode("13800138000") != null);
        // Back to the choice while the code's countdown runs, and the countdown ends.
        Driver.click(find, R.id.iv_header_back);
        // Advances the main looper's clock by three minutes so the code's countdown runs out while
        // the phone page is left.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(3));
        Driver.click(find, R.id.btn_find_pwd_by_phone);
        Driver.type(find, R.id.et_find_pwd_phone, "13800138000");
        // The code issued before going back is entered again, so it must still be accepted after
        // the countdown ended.
        Driver.type(find, R.id.et_reset_pwd_version, app.backend.lastCode("13800138000"));
        Driver.type(find, R.id.user_reset_et_userpaw, "newsecret");
        Driver.type(find, R.id.user_reset_et_userpaw_agian, "newsecret");
        Driver.click(find, R.id.btn_reset);
        // Polls a backend login with the new password; a throw means the reset has not landed yet,
        // so the condition stays false and the wait goes on.
        TestSupport.runUntil(() -> {
            try {
                app.backend.account("/plugin/login", "account", "lanlan", "md5pwd", Backend.md5("newsecret"));
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * Edits the nickname and the signature through their one-line and multi-line editors. It then
     * changes the password through a form that reuses the register form's view ids.
     */
    @Test
    public void myProfileSavesNicknameAndSignatureAndChangesThePassword() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        Activity main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.more_my_home_lay);
        Activity home = app.next(main);
        Driver.click(home, R.id.btn_my_profile);
        Activity profile = app.next(home);

        Driver.click(profile, R.id.rl_profile_nickname);
        Activity nickname = app.next(profile);
        Driver.type(nickname, R.id.et_update_profile_one_line, "兰花草");
        Driver.click(nickname, R.id.btn_update_profile_ok);
        Driver.click(profile, R.id.rl_profile_signature);
        Activity sign = app.next(profile);
        Driver.type(sign, R.id.et_update_profile_lines, "慢慢来，比较快");
        Driver.click(sign, R.id.btn_update_profile_ok);
        // Both edits are saved asynchronously, so the test polls the backend profile until both
        // fields hold the new values.
        TestSupport.runUntil(() -> {
            JSONObject me = profile(app, lan);
            return "兰花草".equals(me.optString("nickname")) && "慢慢来，比较快".equals(me.optString("sign"));
        });

        Driver.click(profile, R.id.rl_profile_account);
        Activity password = app.next(profile);
        Driver.type(password, R.id.user_register_et_userpaw, "changed1");
        Driver.type(password, R.id.user_register_et_userpaw_agian, "changed1");
        ((android.widget.CompoundButton) password.findViewById(R.id.user_register_rb_read)).setChecked(true);
        Driver.click(password, R.id.btn_register);
        TestSupport.runUntil(password::isFinishing);
        assertEquals("密码修改成功", Driver.toast());
        // No assertion wraps this login. The test relies on the call throwing when the new
        // password is not in force, as the recovery test's polling does.
        app.backend.account("/plugin/login", "account", "lanlan", "md5pwd", Backend.md5("changed1"));
    }

    /**
     * Signs in through the Sina page and binds Tencent from the profile. It then shows that
     * signing in through Tencent reaches the same user id.
     */
    @Test
    public void sinaAndTencentSignInAndBindThroughTheAccountPages() throws Exception {
        Driver app = new Driver();
        Activity main = app.start();
        Driver.click(main, R.id.activity_group_radioButton4);
        Driver.click(main, R.id.more_my_home_lay);
        Activity login = app.next(app.next(main));
        signInThrough(app, login, R.id.tv_oauth_xinlang);
        assertTrue(CLApp.isLoggedIn());
        // Kept so the Tencent sign-in at the end can be compared against this account.
        int sina = CLApp.getCurrentUserId();

        login.finish();
        Driver.click(main, R.id.more_my_home_lay);
        Activity home = app.next(main);
        Driver.click(home, R.id.btn_my_profile);
        Activity profile = app.next(home);
        Driver.click(profile, R.id.tv_bind_tx);
        Activity bind = app.next(profile);
        answerFromPage(bind);
        TestSupport.runUntil(bind::isFinishing);
        assertEquals("绑定成功", Driver.toast());
        app.returnTo(profile, bind);
        // The profile is closed and opened again, so the bind labels are read from a freshly built
        // screen.
        profile.finish();
        Driver.click(home, R.id.btn_my_profile);
        Activity again = app.next(home);
        TestSupport.runUntil(() -> "解除绑定".equals(text(again, R.id.tv_bind_tx)));
        // Once Tencent is bound, the Sina bind entry is hidden.
        assertEquals(android.view.View.GONE, again.findViewById(R.id.tv_bind_xinlang).getVisibility());

        Driver.click(main, R.id.more_seting_lay);
        Activity settings = app.next(main);
        Driver.click(settings, R.id.setting_signout);
        Driver.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        Driver.click(main, R.id.more_my_home_lay);
        signInThrough(app, app.next(app.next(main)), R.id.tv_oauth_tx);
        // The Tencent binding made above is what maps this sign-in to the Sina account's id.
        assertEquals(sina, CLApp.getCurrentUserId());
    }

    /** Signs in on the login screen through the account page of a social channel. */
    private static void signInThrough(Driver app, Activity login, int channel) throws Exception {
        Driver.click(login, channel);
        Activity page = app.next(login);
        answerFromPage(page);
        // The page finishes after the bridge call; returnTo then passes its result to the login
        // screen, which finishes once signed in.
        TestSupport.runUntil(page::isFinishing);
        app.returnTo(login, page);
        TestSupport.runUntil(login::isFinishing);
    }

    /**
     * What the account page's script does, which Robolectric does not run: the page is asked for
     * as the web view posts it, and the answer in its script goes to the bridge method that it
     * names, which must be open to pages on the SDK that the app targets.
     */
    private static void answerFromPage(Activity page) throws Exception {
        // The isoauth extra picks the sign-in endpoint over the bind endpoint; a missing extra
        // counts as false and picks bind.
        String url = "http://accounts.example/plugin/" + (page.getIntent().getBooleanExtra("isoauth", false) ? "oauth" : "bindsns");
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        post.setDoOutput(true);
        // The request body is the byte array held in the activity's private data field, read by
        // reflection.
        post.getOutputStream().write((byte[]) org.robolectric.util.ReflectionHelpers.getField(page, "data"));
        String html = new String(post.getInputStream().readAllBytes(), "UTF-8");
        // Matches a script call of the form android.name('arg'): group 1 is the bridge method name
        // and group 2 its single string argument, which may be empty.
        java.util.regex.Matcher script = java.util.regex.Pattern.compile("android\\.(\\w+)\\('([^']*)'\\)").matcher(html);
        assertTrue(html, script.find());
        android.webkit.WebView web = findWebView(page.getWindow().getDecorView());
        web.loadUrl(url); // the page is what the web view shows, as it is once a device has posted it
        // The object registered on the web view under the name android is what the page's script
        // would call.
        Object bridge = org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("android");
        java.lang.reflect.Method call = bridge.getClass().getMethod(script.group(1), String.class);
        // Fails unless the method carries @JavascriptInterface, without which a page cannot reach
        // it on the SDK the app targets.
        assertTrue(call.isAnnotationPresent(android.webkit.JavascriptInterface.class));
        call.setAccessible(true);
        call.invoke(bridge, script.group(2));
        // Lets the main looper act on the answer before callers begin waiting for the page to
        // finish.
        TestSupport.run(300);
    }

    /**
     * Depth-first search of the view tree. It returns the first WebView in child order, or null
     * when there is none.
     */
    private static android.webkit.WebView findWebView(android.view.View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads a view's text; the id must name a TextView or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fetches a user's profile as that user. Any failure becomes an AssertionError, an unchecked
     * throw that can be raised inside a runUntil condition.
     */
    private static JSONObject profile(Driver app, int uid) {
        try {
            return (JSONObject) app.backend.call("/api/user/profile", uid, "userid", String.valueOf(uid));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
