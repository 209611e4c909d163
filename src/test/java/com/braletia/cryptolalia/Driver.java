package com.braletia.cryptolalia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braletia.cryptolalia.ui.LoginActivity;
import com.braletia.cryptolalia.ui.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** Uses the app as a person does: starts it, follows the screens it opens, taps and types. */
public final class Driver {
    /** A person's pace: taps further apart than the app's double-tap guard. */
    private static final long TAP = 550;
    private static long lastTap;

    public final Backend backend;
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> controllers =
            new java.util.WeakHashMap<>();

    /** The host's handle on a screen that the app opened: it pauses, stops and destroys it. */
    public static org.robolectric.android.controller.ActivityController<?> host(Activity activity) {
        return controllers.get(activity);
    }

    public Driver() throws Exception {
        backend = TestSupport.backend();
        TestSupport.freshSingletons();
        TestSupport.wifi();
        TestSupport.topTask(RuntimeEnvironment.getApplication().getPackageName());
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        TestSupport.runStartedServices();
        // The app checked for updates not long ago, so its start does not offer one.
        com.braletia.cryptolalia.util.PreferenceHelper.getInstance(RuntimeEnvironment.getApplication())
                .putLong("UPDATE_INTERVAL", Long.MAX_VALUE);
    }

    /** Opens the launcher activity and follows it to the screen it hands over to. */
    public Activity start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.runUntil(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash);
    }

    /** Opens the screen that the app started last, as the one a person sees on top. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next(Activity from) throws Exception {
        for (int i = 0; i < 100 && Shadows.shadowOf(from).peekNextStartedActivity() == null; i++) {
            TestSupport.run(50);
        }
        Intent intent = null;
        for (Intent started; (started = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
            intent = started;
        }
        if (intent == null) {
            throw new AssertionError("nothing was opened from " + from.getClass().getSimpleName());
        }
        return (T) open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Hands a finished screen's result back to the one that opened it. */
    public void returnTo(Activity parent, Activity child) throws Exception {
        ShadowActivity shadow = Shadows.shadowOf(child);
        Intent request = Shadows.shadowOf(parent).peekNextStartedActivityForResult() == null ? null
                : Shadows.shadowOf(parent).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(parent).receiveResult(request == null ? child.getIntent() : request, shadow.getResultCode(),
                shadow.getResultIntent());
        TestSupport.run(300);
    }

    public static void click(View root, int id) throws Exception {
        View view = root.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id);
        }
        press(view);
    }

    /** A person looks before tapping: never sooner than the app's double-tap guard allows. */
    public static void press(View view) throws Exception {
        TestSupport.run(Math.max(0, lastTap + TAP - System.currentTimeMillis()));
        view.performClick();
        lastTap = System.currentTimeMillis();
        TestSupport.run(TAP);
    }

    public static void click(Activity activity, int id) throws Exception {
        click(activity.getWindow().getDecorView(), id);
    }

    /** Presses and releases the back key. */
    public static void back(Activity activity) throws Exception {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestSupport.run(100);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Types into an empty field as a keyboard does, so that the field's input type and length apply. */
    public static void enter(Activity activity, int id, String text) {
        TextView field = (TextView) activity.findViewById(id);
        field.setText("");
        field.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText(text, 1);
    }

    /** Taps the first visible view showing this text. */
    public static void tap(Activity activity, String text) throws Exception {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the first visible view under root showing this text. */
    public static void tap(View root, String text) throws Exception {
        View view = find(root, text);
        if (view == null) {
            List<String> shown = new ArrayList<>();
            collect(root, shown);
            throw new AssertionError("no \"" + text + "\" among " + shown);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        press(view);
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a person sees on the screen, in order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** What the popup window shown last holds. */
    public static View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The dialog shown last. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a button of the alert dialog shown last. */
    public static void answer(int which) throws Exception {
        press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View root, String text) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String shown : texts) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static int rows(Activity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getCount();
    }

    public static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** Signs up on the account service, as someone did before this run; returns the user id. */
    public int person(String name, String nickname) throws Exception {
        backend.account("/plugin/register", "username", name, "password", "secret" + name);
        JSONObject login = (JSONObject) backend.account("/plugin/login", "account", name, "md5pwd", Backend.md5("secret" + name));
        int id = login.getJSONObject("user").getInt("userid");
        backend.call("/api/user/update", id, "nickname", nickname);
        return id;
    }

    /** A topic with a title that the user posted in the given plate; returns its id. */
    public int topic(int uid, int plate, String title, String content) throws Exception {
        backend.call("/api/forum/topicadd", uid, "forumid", String.valueOf(plate), "title", title, "content", content,
                "isanonymous", "0");
        JSONObject newest = (JSONObject) backend.call("/api/forum/summarylist", uid, "type", "4");
        return newest.getJSONArray("list").getJSONObject(0).getInt("topicid");
    }

    /** A shier (a topic) that the user posted in the given plate; returns its id. */
    public int shier(int uid, int plate, String content, boolean anonymous) throws Exception {
        backend.call("/api/forum/topicadd", uid, "forumid", String.valueOf(plate), "title", "", "content", content,
                "isanonymous", anonymous ? "1" : "0");
        JSONObject newest = (JSONObject) backend.call("/api/forum/summarylist", uid, "type", "4");
        return newest.getJSONArray("list").getJSONObject(0).getInt("topicid");
    }

    /** Another user judges the shier well, so that it is featured. */
    public void feature(int judge, int shier) throws Exception {
        backend.call("/api/forum/audittopic", judge, "topicid", String.valueOf(shier), "choosetype", "4");
    }

    /** Taps a view inside a row of a list. */
    public static void clickInRow(Activity activity, int listId, int row, int viewId) throws Exception {
        ListView list = (ListView) activity.findViewById(listId);
        click(list.getChildAt(row - list.getFirstVisiblePosition()), viewId);
    }

    /** Taps the view showing buttonText in the row of a list that shows rowText. */
    public static void tapInRow(Activity activity, int listId, String rowText, String buttonText) throws Exception {
        tap(row(activity, listId, rowText), buttonText);
    }

    /** Taps a view inside the row of a list that shows rowText. */
    public static void clickInRow(Activity activity, int listId, String rowText, int viewId) throws Exception {
        click(row(activity, listId, rowText), viewId);
    }

    private static View row(Activity activity, int listId, String rowText) {
        ListView list = (ListView) activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            List<String> shown = new ArrayList<>();
            collect(row, shown);
            if (shown.contains(rowText)) {
                return row;
            }
        }
        throw new AssertionError("no row showing \"" + rowText + "\"");
    }

    /** Pulls a list down to refresh it, as a person drags it. */
    public static void pull(Activity activity) throws Exception {
        ((com.braletia.cryptolalia.view.PullToRefreshView) activity.findViewById(R.id.pull_refresh_view)).startHeaderRefresh();
        TestSupport.run(TAP);
    }

    /** Taps a row of a list. */
    public static void tapRow(Activity activity, int listId, int row) throws Exception {
        ListView list = (ListView) activity.findViewById(listId);
        TestSupport.run(Math.max(0, lastTap + TAP - System.currentTimeMillis()));
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
        lastTap = System.currentTimeMillis();
        TestSupport.run(TAP);
    }

    /** The text of a view inside a row of a list. */
    public static String textInRow(Activity activity, int listId, int row, int viewId) {
        ListView list = (ListView) activity.findViewById(listId);
        return ((TextView) list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(viewId)).getText().toString();
    }

    /** An app on the device that takes shared text, as phones have. */
    public static void shareTarget() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "example.messenger";
        info.activityInfo.name = "example.messenger.Share";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
        android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
        app.packageName = "example.messenger";
        app.applicationInfo = new android.content.pm.ApplicationInfo();
        app.applicationInfo.packageName = "example.messenger";
        app.applicationInfo.nonLocalizedLabel = "Messenger";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** Starts the app and logs in as a person does: More, my home page, the login screen. */
    public Activity startLoggedIn(String name) throws Exception {
        Activity main = start();
        click(main, R.id.activity_group_radioButton4);
        click(main, R.id.more_my_home_lay);
        Activity home = next(main);
        logIn(home, name);
        home.finish();
        return main;
    }

    /** Opens a screen as the app would with this intent. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        T activity = controller.get();
        controllers.put(activity, controller);
        lastTap = System.currentTimeMillis();
        TestSupport.run(300);
        return activity;
    }

    /** Logs in on the login screen that the given screen opened, and returns to it. */
    public void logIn(Activity from, String name) throws Exception {
        Activity login = next(from);
        if (!(login instanceof LoginActivity)) {
            throw new AssertionError("expected the login screen, got " + login.getClass().getSimpleName());
        }
        type(login, R.id.et_account, name);
        type(login, R.id.et_pwd, "secret" + name);
        click(login, R.id.btn_login);
        TestSupport.runUntil(login::isFinishing);
        returnTo(from, login);
    }
}
