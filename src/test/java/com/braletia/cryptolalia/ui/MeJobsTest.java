/*
 * Robolectric tests that drive the "me" side of the app through a Driver, and each test builds its
 * own Driver. Each test first seeds the backend by creating people and calling its endpoints as a
 * chosen user id. It then launches the app, logged in or anonymous, and follows each screen the
 * app starts with app.next. Asynchronous loads are awaited with TestSupport.runUntil on a visible
 * condition. Results are checked both on the views and by querying the backend again, so a test
 * fails if the UI shows a change that was never stored.
 */
package com.braletia.cryptolalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.braletia.cryptolalia.Driver;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs D: the More tab, my home, other users' homes, follows, favourites, replies, points, experts, audits. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * JUnit runs this after every test, pass or fail, so TestSupport.endProcess is reached even
     * when an assertion throws.
     */
    @org.junit.After
    public void endProcess() {
        com.braletia.cryptolalia.TestSupport.endProcess();
    }

    @Test
    public void myHomeShowsMyProfileAndOpensMyFansPointsRulesAndAvatar() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        int mei = app.person("meimei", "梅梅");
        // Two follows of type 0 toward lanlan give her exactly two fans, which is the "2" the fans
        // counter is awaited to show.
        app.backend.call("/api/user/follow", yu, "type", "0", "relateuserid", String.valueOf(lan));
        app.backend.call("/api/user/follow", mei, "type", "0", "relateuserid", String.valueOf(lan));
        // A topic by lanlan in forum 11; its body text is what the points detail list is later
        // expected to contain.
        app.topic(lan, 11, "积分", "发一条事儿来赚积分，看看积分明细里会不会出现这一条记录。");

        Activity main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.more_my_home_lay);
        Activity home = app.next(main);
        // The fans counter is the signal that the profile has loaded; only after it reads "2" is
        // the points counter read, without waiting again.
        TestSupport.runUntil(() -> "2".equals(text(home, R.id.user_home_tv_fensi)));
        assertEquals("2", text(home, R.id.user_home_tv_jifen));
        // An ordinary user's home hides this icon; the experts test checks the opposite on an
        // expert's home.
        assertEquals(android.view.View.GONE, home.findViewById(R.id.user_home_icon_jiankang).getVisibility());

        // The fans list opens inside the same home activity, since no app.next is taken, and back
        // returns to the profile.
        Driver.click(home, R.id.user_home_tv_fensi);
        TestSupport.runUntil(() -> Driver.shows(home, "小雨") && Driver.shows(home, "梅梅"));
        Driver.back(home);

        // Points, unlike fans, start a separate activity whose list must include the topic posted
        // during setup.
        Driver.click(home, R.id.user_home_tv_jifen);
        Activity points = app.next(home);
        TestSupport.runUntil(() -> Driver.shows(points, "发一条事儿来赚积分"));

        // Clicks still reach home after other activities were started on top of it, because
        // Robolectric keeps every started activity usable.
        Driver.click(home, R.id.user_home_tv_level);
        Activity rules = app.next(home);
        assertTrue(rules instanceof IntegralDescriptionActivity);

        // The avatar opens no new activity; the picture view iv_pic is awaited inside home's own
        // view tree.
        Driver.click(home, R.id.user_home_iv_avatar);
        TestSupport.runUntil(() -> home.findViewById(R.id.iv_pic) != null);
    }

    @Test
    public void herHomeIsFollowedAndListsHerFans() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        app.person("meimei", "梅梅");
        int hers = app.shier(yu, 11, "第一次做饭给爸妈吃，他们说比饭店还好吃。", false);
        // Featuring her shier is what puts exactly one row in the first tab's list, which the test
        // waits for before tapping.
        app.feature(lan, hers);

        Activity main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.activity_group_radioButton0);
        TestSupport.runUntil(() -> Driver.rows(main, R.id.lv_shier) == 1);
        // Only the avatar area inside row 0 is clicked, so the author's home opens rather than the
        // shier itself.
        Driver.clickInRow(main, R.id.lv_shier, 0, R.id.shier_item_avatar_lay);
        Activity her = app.next(main);
        // The follow button reads 关注 while lanlan does not yet follow her; once loaded, the page
        // must use third-person labels.
        TestSupport.runUntil(() -> "关注".equals(text(her, R.id.user_home_other_btn_guanzhu)));
        assertTrue(Driver.shows(her, "她加入的圈子") && Driver.shows(her, "她的事儿") && !Driver.shows(her, "我的事儿"));
        Driver.click(her, R.id.user_home_other_btn_guanzhu);
        TestSupport.runUntil(() -> "取消".equals(text(her, R.id.user_home_other_btn_guanzhu)));
        // Relation type 1 for xiaoyu lists her fans, queried with 0 as the acting user; lanlan
        // must be the first entry.
        JSONObject fans = (JSONObject) app.backend.call("/api/user/userrelationlist", 0, "userid", String.valueOf(yu), "type", "1");
        assertEquals(lan, fans.getJSONArray("list").getJSONObject(0).getInt("userid"));

        Driver.click(her, R.id.user_home_tv_fensi);
        TestSupport.runUntil(() -> Driver.shows(her, "兰兰"));
        Driver.back(her);
        // A second press unfollows; the button returns to 关注 and the backend's fans total for her
        // drops to 0.
        Driver.click(her, R.id.user_home_other_btn_guanzhu);
        TestSupport.runUntil(() -> "关注".equals(text(her, R.id.user_home_other_btn_guanzhu)));
        assertEquals(0, ((JSONObject) app.backend.call("/api/user/userrelationlist", 0, "userid", String.valueOf(yu), "type", "1"))
                .getInt("totalcount"));
    }

    @Test
    public void myFavouritesOpenAndAreRemoved() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        int topic = app.topic(yu, 11, "收藏的话题", "一个值得收藏的话题，里面有很多有用的经验和建议。");
        // Two favourites are stored as lanlan: itemtype 2 for the topic and itemtype 3 for article
        // 501, so the list starts with two rows.
        app.backend.call("/api/favorite/fav", lan, "itemtype", "2", "itemid", String.valueOf(topic), "content", "收藏的话题", "type", "0");
        app.backend.call("/api/favorite/fav", lan, "itemtype", "3", "itemid", "501", "content", "春季养生小贴士", "type", "0");

        Activity main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.more_my_home_lay);
        Activity home = app.next(main);
        Driver.click(home, R.id.rl_user_home_my_collection);
        TestSupport.runUntil(() -> Driver.shows(home, "收藏的话题") && Driver.shows(home, "春季养生小贴士"));
        // Row 0 must be the article favourite, because the opened screen is expected to show the
        // article body rather than the topic.
        Driver.tapRow(home, R.id.lv_conllection, 0);
        Activity article = app.next(home);
        TestSupport.runUntil(() -> Driver.shows(article, "多喝水，早睡早起。"));

        // The delete icon is found in the row matched by its text, not by position, then the
        // confirm dialog's positive button is answered; one favourite remains on the backend.
        Driver.clickInRow(home, R.id.lv_conllection, "收藏的话题", R.id.item_collection_iv_delete);
        Driver.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        TestSupport.runUntil(() -> !Driver.shows(home, "收藏的话题"));
        assertEquals(1, ((JSONObject) app.backend.call("/api/favorite/favlist", lan)).getInt("totalcount"));
    }

    @Test
    public void myRepliesAndRepliesToMeAreListedAndOneIsDeleted() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        int mine = app.topic(lan, 11, "我的话题", "我发的一个话题，欢迎大家来回复，说说自己的想法吧。");
        int hers = app.topic(yu, 11, "她的话题", "她发的一个话题，也欢迎大家来回复，说说自己的想法吧。");
        // Each user replies to the other's topic, so one reply is by lanlan and one is to her, and
        // both must show in the same reply list.
        app.backend.call("/api/forum/postadd", lan, "forumid", "11", "topicid", String.valueOf(hers), "content", "我回复了她");
        app.backend.call("/api/forum/postadd", yu, "forumid", "11", "topicid", String.valueOf(mine), "content", "她回复了我");

        Activity main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.more_my_home_lay);
        Activity home = app.next(main);
        Driver.click(home, R.id.rl_user_home_my_reply);
        TestSupport.runUntil(() -> Driver.shows(home, "我回复了她") && Driver.shows(home, "她回复了我"));

        // Article comments are listed apart. A pull, and at once the switch back: the stored replies stay.
        app.backend.call("/api/article/commentadd", lan, "artid", "501", "content", "我评论了这篇文章");
        // The header menu opens a popup whose 文章回复 entry switches the list to article comments,
        // including the one just added.
        Driver.click(home, R.id.iv_header_title_menu);
        Driver.tap(Driver.popup(), "文章回复");
        TestSupport.runUntil(() -> Driver.shows(home, "我评论了这篇文章"));
        Driver.click(home, R.id.iv_header_title_menu);
        ((com.braletia.cryptolalia.view.PullToRefreshView) home.findViewById(R.id.pull_refresh_view)).startHeaderRefresh();
        // The switch back is pressed on the popup's own view while the header refresh started just
        // before is still pending.
        Driver.press(Driver.popup().findViewById(R.id.tv_reply_type_1));
        TestSupport.runUntil(() -> Driver.shows(home, "我回复了她"));

        // After the confirmed delete, lanlan's own post replies (mypostlist type 1) total 0 on the
        // backend.
        Driver.clickInRow(home, R.id.lv_post_my_reply, "我回复了她", R.id.item_reply_for_post_iv_delete);
        Driver.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        TestSupport.runUntil(() -> !Driver.shows(home, "我回复了她"));
        assertEquals(0, ((JSONObject) app.backend.call("/api/forum/mypostlist", lan, "type", "1")).getInt("totalcount"));

        // Once the session has ended on the server, a pull asks the user to log in again.
        app.backend.call("/api/user/logout", lan);
        Driver.pull(home);
        // The pull itself is what starts LoginActivity; no screen was tapped.
        assertTrue(app.next(home) instanceof LoginActivity);
    }

    @Test
    public void expertsAreRankedPerTabAndOpenTheirHome() throws Exception {
        Driver app = new Driver();
        // Started without logging in: the experts list and an expert's home are reachable
        // anonymously from the More tab.
        Activity main = app.start();
        Driver.click(main, R.id.activity_group_radioButton4);
        Driver.click(main, R.id.more_expert_lay);
        Activity experts = app.next(main);
        TestSupport.runUntil(() -> Driver.shows(experts, "健康小达人") && Driver.shows(experts, "养生老师"));
        // Ranking is checked by position in the collected screen texts: the first name must come
        // before the second.
        assertTrue(Driver.texts(experts).indexOf("健康小达人") < Driver.texts(experts).indexOf("养生老师"));
        Driver.tap(experts, "健康小达人");
        Activity expert = app.next(experts);
        TestSupport.runUntil(() -> Driver.shows(expert, "每天喝水"));
        // On this expert's home the jiankang icon is visible and the qinggan icon is gone, the
        // reverse of nothing shown for an ordinary user.
        assertEquals(android.view.View.VISIBLE, expert.findViewById(R.id.user_home_icon_jiankang).getVisibility());
        assertEquals(android.view.View.GONE, expert.findViewById(R.id.user_home_icon_qinggan).getVisibility());
    }

    @Test
    public void auditingJudgesNewShiersInTurnAndListsWhatIJudged() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        // Two new items from xiaoyu wait for auditing: a titled topic, and a shier created with
        // the flag set to true.
        int first = app.topic(yu, 11, "好消息", "待审核一：今天被老板表扬了，开心。");
        app.shier(yu, 11, "待审核二：今天下雨，心情有点低落。", true);

        Activity main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.more_verify_lay);
        Activity audit = app.next(main);
        TestSupport.runUntil(() -> Driver.shows(audit, "待审核一：今天被老板表扬了，开心。") && Driver.shows(audit, "好消息"));
        // Judging the first item replaces it with the second on the same screen, so its title must
        // no longer be shown.
        Driver.click(audit, R.id.verfiy_xihuan);
        TestSupport.runUntil(() -> Driver.shows(audit, "待审核二：今天下雨，心情有点低落。"));
        assertFalse(Driver.shows(audit, "好消息"));
        Driver.click(audit, R.id.verfiy_wuliao);
        TestSupport.runUntil(() -> Driver.shows(audit, "已经没有审核数据"));
        // The item judged with verfiy_xihuan must lead summarylist type 0; the one judged with
        // verfiy_wuliao is not checked there.
        JSONObject featured = (JSONObject) app.backend.call("/api/forum/summarylist", 0, "type", "0");
        assertEquals(first, featured.getJSONArray("list").getJSONObject(0).getInt("topicid"));

        audit.finish();
        Driver.click(main, R.id.more_my_home_lay);
        Activity home = app.next(main);
        Driver.click(home, R.id.rl_user_home_my_check);
        Activity judged = app.next(home);
        TestSupport.runUntil(() -> Driver.shows(judged, "好消息") && Driver.shows(judged, "待审核二：今天下雨，心情有点低落。"));
        // Tapping the avatar on the shier's row must start no activity, checked by
        // getNextStartedActivity returning null.
        Driver.clickInRow(judged, R.id.lv_comment, "待审核二：今天下雨，心情有点低落。", R.id.my_ver_item_avatar_lay);
        assertEquals(null, org.robolectric.Shadows.shadowOf(judged).getNextStartedActivity());
        // The topic's avatar, by contrast, opens the poster's home, which must show xiaoyu's
        // nickname.
        Driver.clickInRow(judged, R.id.lv_comment, "好消息", R.id.my_ver_item_avatar_lay);
        Activity poster = app.next(judged);
        assertTrue(poster instanceof UserHomeOtherActivity);
        TestSupport.runUntil(() -> Driver.shows(poster, "小雨"));
    }

    @Test
    public void theMoreMenuOpensItsScreensAndInvitesFriends() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        // The share target is set up before launch, so that the invite row can complete a share.
        Driver.shareTarget();
        Activity main = app.startLoggedIn("lanlan");
        android.view.ViewGroup rows = (android.view.ViewGroup) main.findViewById(R.id.more_buy_lay2).getParent();
        // The More menu's row group is loaded asynchronously; the test waits until its grandparent
        // holds exactly 2 children before clicking.
        TestSupport.runUntil(() -> ((android.view.ViewGroup) rows.getParent()).getChildCount() == 2);
        Driver.click(main, R.id.more_interesting_tools);
        assertTrue(app.next(main) instanceof InterestingToolsActivity);
        Driver.click(main, R.id.more_seting_lay);
        assertTrue(app.next(main) instanceof SettingActivity);
        Driver.click(main, R.id.more_invite_lay);
        // Inviting is counted by the backend as share:4:<userid> exactly once, and the app then
        // starts a system chooser.
        TestSupport.runUntil(() -> app.backend.counted("share:4:" + lan) == 1);
        assertEquals(android.content.Intent.ACTION_CHOOSER,
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getAction());
    }

    /**
     * Casts the found view to TextView; an unknown id gives a NullPointerException and a non-text
     * view gives a ClassCastException, either of which fails the test.
     */
    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
