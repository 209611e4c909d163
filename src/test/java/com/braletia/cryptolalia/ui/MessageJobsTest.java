/*
 * Robolectric tests of messaging: starting a chat from another user's home, the conversation list,
 * the blacklist, reporting, and the notices screen. The shared helper chatWithXiaoyu seeds a
 * featured shier by xiaoyu, logs in as lanlan, and walks from the feed through the author's home
 * into the chat. It also stores the main activity in a field so that a test can go back to the
 * tabs after finishing the chat. What the UI sends is checked through direct backend queries and
 * the backend's report log.
 */
package com.braletia.cryptolalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.braletia.cryptolalia.Driver;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs E: conversations, chat, starting a chat, blacklist, reporting a user, the notifications screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    @org.junit.After
    public void endProcess() {
        com.braletia.cryptolalia.TestSupport.endProcess();
    }

    /**
     * Set only by chatWithXiaoyu, so a test must call the helper before using it; JUnit 4 creates
     * a new instance per test, so it never carries over between tests.
     */
    private Activity main;

    /** Logs in as lanlan and opens a chat with xiaoyu from her shier's author in the feed. */
    private Activity chatWithXiaoyu(Driver app, int yu, int lan) throws Exception {
        int hers = app.shier(yu, 11, "周末想找人一起去看展，有人感兴趣吗？", false);
        app.feature(lan, hers);
        // Assigns the field and a local at once; the lambda below captures the effectively final
        // local.
        Activity main = this.main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.activity_group_radioButton0);
        TestSupport.runUntil(() -> Driver.rows(main, R.id.lv_shier) == 1);
        Driver.clickInRow(main, R.id.lv_shier, 0, R.id.shier_item_avatar_lay);
        Activity her = app.next(main);
        Driver.click(her, R.id.btn_chat);
        return app.next(her);
    }

    @Test
    public void aChatStartsFromHerHomeSendsReceivesAndIsListedAsAConversation() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        Activity chat = chatWithXiaoyu(app, yu, lan);
        assertTrue(chat instanceof ChatActivity);

        Driver.type(chat, R.id.et_sendmessage, "你好呀，我也想去看展");
        Driver.click(chat, R.id.btn_send);
        // The sent text must be the first entry in xiaoyu's message list, which proves the send
        // reached the backend and not only the screen.
        JSONObject toHer = (JSONObject) app.backend.call("/api/message/msglist", yu);
        assertEquals("你好呀，我也想去看展", toHer.getJSONArray("list").getJSONObject(0).getString("content"));

        // The reply is injected on the backend as xiaoyu, and the open chat must pick it up
        // without any tap.
        app.backend.call("/api/message/msgadd", yu, "touserid", String.valueOf(lan), "content", "太好了，周六见");
        TestSupport.runUntil(() -> Driver.shows(chat, "太好了，周六见"));

        chat.finish();
        Driver.click(main, R.id.activity_group_radioButton4);
        Driver.click(main, R.id.more_msg_lay);
        Activity conversations = app.next(main);
        TestSupport.runUntil(() -> Driver.shows(conversations, "小雨"));
        // Before any long press the row offers no 删除 option.
        assertFalse(Driver.shows(conversations, "删除"));
        // The conversation row is the grandparent of the nickname text; pressing its first child,
        // the avatar area, opens her home instead of the chat.
        View row = (View) Driver.find(conversations.getWindow().getDecorView(), "小雨").getParent().getParent();
        Driver.press(((android.view.ViewGroup) row).getChildAt(0));
        assertTrue(app.next(conversations) instanceof UserHomeOtherActivity);
        row.performLongClick();
        Driver.click(Driver.dialog().getWindow().getDecorView(), R.id.recent_contacts_opt_report);
        Driver.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        // A confirmed report is logged by the backend as user:<reporter>:<reported>.
        TestSupport.runUntil(() -> app.backend.reports().contains("user:" + lan + ":" + yu));
        Driver.tap(conversations, "小雨");
        Activity again = app.next(conversations);
        TestSupport.runUntil(() -> Driver.shows(again, "你好呀，我也想去看展") && Driver.shows(again, "太好了，周六见"));
        // Incoming messages use the left content view and outgoing ones the right, so the ids tell
        // who sent each line.
        assertEquals(R.id.left_tv_chatcontent, Driver.find(again.getWindow().getDecorView(), "太好了，周六见").getId());
        assertEquals(R.id.right_tv_chatcontent, Driver.find(again.getWindow().getDecorView(), "你好呀，我也想去看展").getId());
    }

    @Test
    public void aUserIsBlacklistedAndReportedFromTheChatMenu() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        Activity chat = chatWithXiaoyu(app, yu, lan);

        // Time is taken before and after blacklisting because the blacklist shows the minute it
        // was added; if the clock crosses a minute, either string may be the one shown. The format
        // with three spaces must match the screen's text exactly.
        String followed = new java.text.SimpleDateFormat("MM-dd   HH:mm").format(new java.util.Date());
        Driver.click(chat, R.id.iv_header_menu);
        Driver.tap(Driver.popup(), "加入黑名单");
        Driver.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        // Relation type 3 counts lanlan's blacklist; exactly one entry is expected.
        TestSupport.runUntil(() -> relations(app, lan, 3) == 1);
        String shown = new java.text.SimpleDateFormat("MM-dd   HH:mm").format(new java.util.Date());
        app.backend.call("/api/message/msgadd", yu, "touserid", String.valueOf(lan), "content", "你为什么不理我");
        // After blacklisting, xiaoyu's new message must not reach lanlan, so her message total
        // stays 0.
        assertEquals(0, ((JSONObject) app.backend.call("/api/message/msglist", lan)).getInt("totalcount"));

        Driver.click(chat, R.id.iv_header_menu);
        Driver.tap(Driver.popup(), "举报此人");
        Driver.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        TestSupport.runUntil(() -> app.backend.reports().contains("user:" + lan + ":" + yu));

        chat.finish();
        Driver.click(main, R.id.activity_group_radioButton4);
        Driver.click(main, R.id.more_msg_lay);
        Activity conversations = app.next(main);
        Driver.click(conversations, R.id.iv_header_select_contacts);
        Driver.tap(Driver.popup(), "查看黑名单");
        Activity blacklist = app.next(conversations);
        TestSupport.runUntil(() -> Driver.shows(blacklist, "小雨"));
        assertTrue(Driver.texts(blacklist).toString(), Driver.shows(blacklist, followed) || Driver.shows(blacklist, shown));
    }

    @Test
    public void aNoticeOfAReplyIsListedAndOpensItsTopic() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        int mine = app.topic(lan, 11, "求推荐书", "最近想看点轻松的小说，大家有什么推荐的吗？谢谢大家。");
        app.backend.call("/api/forum/postadd", yu, "forumid", "11", "topicid", String.valueOf(mine), "content", "推荐你看《小王子》");

        Activity main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.more_notifi_lay);
        Activity notices = app.next(main);
        // The notices list is filled by a pull, not on opening.
        Driver.pull(notices);
        TestSupport.runUntil(() -> Driver.shows(notices, "推荐你看《小王子》"));
        Driver.tap(notices, "推荐你看《小王子》");
        Activity detail = app.next(notices);
        assertTrue(detail instanceof CommonDetailActivity);
        TestSupport.runUntil(() -> Driver.shows(detail, "推荐你看《小王子》"));

        // The notices activity is still usable under the detail screen, and its 系统通知 tab shows a
        // separate list.
        Driver.tap(notices, "系统通知");
        TestSupport.runUntil(() -> Driver.shows(notices, "看看新手指南吧"));
    }

    /**
     * Reads totalcount of a user's relation list of the given type, and rethrows any failure as an
     * AssertionError with the cause attached, so callers need no throws clause.
     */
    private static int relations(Driver app, int uid, int type) {
        try {
            return ((JSONObject) app.backend.call("/api/user/userrelationlist", 0, "userid", String.valueOf(uid), "type",
                    String.valueOf(type))).getInt("totalcount");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
