/*
 * Seeds the backend with two accounts, three posts by one of them and two audittopic calls per
 * post by the other, then launches SplashActivity under Robolectric, follows the intent it starts
 * into whichever activity comes next, and lets that screen run for three seconds. The data must be
 * posted before the splash is built, because the screens load from the backend while
 * TestSupport.run advances the main looper. The finished window is drawn to a PNG, and the texts
 * of its visible views are printed by a depth-first walk of the view tree.
 */
package com.braletia.cryptolalia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletia.cryptolalia.ui.SplashActivity;

import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.Backend;

/**
 * The start: runs the stand-in backend, puts in what two people would have posted and judged, then
 * opens the launcher activity as a person would and lets the splash hand over to the main screen.
 * Writes target/start.png and prints the texts on the screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        // person returns the backend user id, which later calls pass as the acting user.
        int writer = person(backend, "lanlan", "秘密花园");
        int judge = person(backend, "xiaoyu", "小雨");
        String[] stories = {"今天鼓起勇气和暗恋三年的同桌说了话，他居然记得我的名字，开心了一整天。",
                "加班到深夜，楼下的面馆老板多给了我一个荷包蛋，说看我最近太累了。",
                "和妈妈视频，她说家里的猫学会了开门，现在每天早上来叫她起床。"};
        for (String story : stories) {
            // Each story goes to forum 11 with an empty title and isanonymous 0, posted by writer.
            backend.call("/api/forum/topicadd", writer, "forumid", "11", "title", "", "content", story, "isanonymous", "0");
        }
        for (int i = 0; i < stories.length; i++) {
            // Each pass first calls audittopic with topicid 0 and choosetype 0 and reads a topicid
            // from the answer, then sends that id back with choosetype 4; the loop makes one pass
            // per story.
            JSONObject next = (JSONObject) backend.call("/api/forum/audittopic", judge, "topicid", "0", "choosetype", "0");
            backend.call("/api/forum/audittopic", judge, "topicid", String.valueOf(next.getInt("topicid")), "choosetype", "4");
        }

        // A connected Wi-Fi network and any services the application has asked for so far are set
        // up before the splash is created.
        TestSupport.wifi();
        TestSupport.runStartedServices();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // runUntil polls in 20 ms steps for up to ten seconds and throws AssertionError if the
        // splash never starts an activity; peek leaves the intent in place for the next line to
        // take.
        TestSupport.runUntil(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        // The class is read from the intent's component, so the test follows whatever screen the
        // splash chose, and passing the intent lets that activity read its extras.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Three seconds is 150 rounds of a 20 ms sleep plus 20 ms of looper time.
        TestSupport.run(3000);

        View screen = main.getWindow().getDecorView();
        // The decor view's size follows the w360dp-h640dp qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + main.getClass().getSimpleName() + ", drawn to target/start.png");
        print(screen);
    }

    /**
     * The password is "secret" plus the name, so "lanlan" registers "secretlanlan"; login sends
     * the MD5 of that same string, and the nickname is set once the id is known.
     */
    private static int person(Backend backend, String name, String nickname) throws Exception {
        backend.account("/plugin/register", "username", name, "password", "secret" + name);
        JSONObject login = (JSONObject) backend.account("/plugin/login", "account", name, "md5pwd", Backend.md5("secret" + name));
        int id = login.getJSONObject("user").getInt("userid");
        backend.call("/api/user/update", id, "nickname", nickname);
        return id;
    }

    /**
     * An invisible or gone view is skipped together with its whole subtree; any TextView subclass
     * with non-empty text is printed, and children are visited in order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
