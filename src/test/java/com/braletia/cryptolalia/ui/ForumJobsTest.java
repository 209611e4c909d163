/*
 * Covers the forum screens: joining plates within the user's level, ordering and opening topics in
 * a plate, publishing into a chosen plate, drafts, quoted replies, deleting, and reporting. Each
 * test seeds people and topics into the backend through Driver, logs in, moves through the screens
 * with app.next, and waits for asynchronous loads with TestSupport.runUntil. Outcomes are checked
 * on screen and against backend lists, totals, and the reports record, whose entries read
 * forum:reporter:id.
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

/** Jobs C: plates, topics, publishing, drafts, topic detail, replies, reports. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {
    @org.junit.After
    public void endProcess() {
        com.braletia.cryptolalia.TestSupport.endProcess();
    }

    /**
     * Joining one plate succeeds. Joining a plate whose level bar the user does not reach is
     * refused with a toast, so only the first plate is listed as the user's.
     */
    @Test
    public void aPlateIsJoinedFromAllPlatesWithinItsLevelAndListedAsMine() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        Activity main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.activity_group_radioButton3);
        TestSupport.runUntil(() -> Driver.shows(main, "你尚未加入任何圈子"));
        Driver.tap(main, "关注其它圈子");
        Activity all = app.next(main);
        TestSupport.runUntil(() -> Driver.shows(all, "达人茶座"));

        Driver.tapInRow(all, R.id.lv_plate_reply, "情感树洞", "加入");
        TestSupport.runUntil(() -> Driver.shows(all, "已加入"));
        Driver.tapInRow(all, R.id.lv_plate_reply, "达人茶座", "加入");
        TestSupport.runUntil(() -> "等级达到3级才能加入".equals(Driver.toast()));
        // The backend agrees: the user's plate list holds exactly one plate.
        JSONObject mine = (JSONObject) app.backend.call("/api/forum/userforumlist", 0, "userid", String.valueOf(lan));
        assertEquals(1, mine.getInt("totalcount"));

        // Closing the all-plates screen returns to the main tab, which then lists the joined
        // plate.
        all.finish();
        TestSupport.runUntil(() -> Driver.shows(main, "情感树洞"));
    }

    /**
     * By default the older, replied topic is listed above the newer one, and the click on view
     * 9000 flips them. The test then checks that a reply's quote cannot be edited away.
     */
    @Test
    public void aPlatesTopicsSortAndOpenAndARepliedPostShowsInTheDetail() throws Exception {
        Driver app = new Driver();
        app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        int older = app.topic(yu, 11, "旧话题", "很久以前的一个话题，大家都来聊聊吧，说说你们的故事。");
        app.topic(yu, 11, "新话题", "刚刚发的一个话题，想听听大家的看法，欢迎留言讨论。");
        app.backend.call("/api/forum/postadd", yu, "forumid", "11", "topicid", String.valueOf(older), "content", "顶一下\n旧话题");

        Activity main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.activity_group_radioButton3);
        TestSupport.runUntil(() -> Driver.shows(main, "关注其它圈子"));
        Driver.tap(main, "关注其它圈子");
        Activity all = app.next(main);
        TestSupport.runUntil(() -> Driver.shows(all, "情感树洞"));
        Driver.tap(all, "情感树洞");
        Activity topics = app.next(all);
        TestSupport.runUntil(() -> Driver.shows(topics, "新话题") && Driver.shows(topics, "旧话题"));
        assertTrue(Driver.texts(topics).indexOf("旧话题") < Driver.texts(topics).indexOf("新话题"));
        Driver.click(topics, 9000);
        TestSupport.runUntil(() -> Driver.texts(topics).indexOf("新话题") < Driver.texts(topics).indexOf("旧话题"));

        Driver.tap(topics, "旧话题");
        Activity detail = app.next(topics);
        // The seeded reply's line break survives into the detail.
        TestSupport.runUntil(() -> Driver.shows(detail, "顶一下\n旧话题"));
        Driver.click(detail, R.id.header_tv_publish);
        Activity write = app.next(detail);
        Driver.type(write, R.id.publish_et_content, "我也来说两句");
        Driver.click(write, R.id.header_tv_publish);
        TestSupport.runUntil(write::isFinishing);
        app.returnTo(detail, write);
        TestSupport.runUntil(() -> Driver.shows(detail, "我也来说两句"));

        // Row 2's comment button opens the writer with a quote that names the reply's author.
        Driver.clickInRow(detail, R.id.lv_comment, 2, R.id.comment_item_comment);
        Activity quoting = app.next(detail);
        android.widget.TextView field = (android.widget.TextView) quoting.findViewById(R.id.publish_et_content);
        String quote = field.getText().toString();
        assertTrue(quote.contains("小雨"));
        // Text appended after the quote is accepted. The next edit drops the quote's first
        // character and is refused, so the field still holds the full quote plus the text.
        Driver.type(quoting, R.id.publish_et_content, quote + "同感\n顶");
        Driver.type(quoting, R.id.publish_et_content, quote.substring(1) + "同感\n顶");
        assertEquals(quote + "同感\n顶", field.getText().toString());
    }

    /**
     * Content that is too short is refused before the plate picker appears. Longer content goes on
     * to the picker, and the topic is stored under the chosen plate, id 12.
     */
    @Test
    public void aTopicGoesIntoTheChosenPlateAndAnUnsentOneIsKeptAsADraft() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        Activity main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.activity_group_radioButton0);
        Driver.click(main, R.id.iv_header_publish);
        Activity write = app.next(main);
        Driver.type(write, R.id.publish_et_content, "太短了");
        Driver.click(write, R.id.header_tv_publish);
        assertEquals("多写点吧，这么少打酱油都不够啊", Driver.toast());
        Driver.type(write, R.id.publish_et_content, "今天在地铁上看到一位老人给小朋友让座，小朋友认真地说谢谢爷爷，我也想做这样温柔的人。");
        Driver.click(write, R.id.header_tv_publish);
        Activity plates = app.next(write);
        TestSupport.runUntil(() -> Driver.shows(plates, "生活杂谈"));
        Driver.tap(plates, "生活杂谈");
        Driver.click(plates, R.id.publish_select_plate_ok);
        TestSupport.runUntil(plates::isFinishing);
        app.returnTo(write, plates);
        // Once the picker's result comes back, the writer finishes as well.
        assertTrue(write.isFinishing());
        JSONObject mine = (JSONObject) app.backend.call("/api/forum/summarylist", lan, "type", "4");
        // Index 0 of the user's own list is the new topic, stored under plate 12.
        assertEquals(12, mine.getJSONArray("list").getJSONObject(0).getInt("forumid"));

        Driver.click(main, R.id.iv_header_publish);
        Activity unsent = app.next(main);
        Driver.type(unsent, R.id.publish_et_content, "还没想好怎么写完的一件事儿");
        // Backing out with unsent text saves it as a draft, and a toast says so.
        Driver.click(unsent, R.id.iv_header_back);
        assertEquals("已保存到草稿", Driver.toast());

        Driver.click(main, R.id.activity_group_radioButton4);
        Driver.click(main, R.id.more_my_home_lay);
        Activity home = app.next(main);
        Driver.click(home, R.id.rl_user_home_my_draft);
        TestSupport.runUntil(() -> Driver.shows(home, "还没想好怎么写完的一件事儿"));
        // Opening the draft puts its text back into the writer.
        Driver.tapRow(home, R.id.lv_draft, 0);
        Activity reopened = app.next(home);
        assertEquals("还没想好怎么写完的一件事儿",
                ((android.widget.TextView) reopened.findViewById(R.id.publish_et_content)).getText().toString());
    }

    /**
     * Seeds a reply by the user and a quoting reply by the other person. The operate screen offers
     * delete for the user's own reply and report for the other person's.
     */
    @Test
    public void myReplyIsDeletedAndOthersRepliesAndTheTopicAreReported() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        int topic = app.topic(yu, 11, "求助", "第一次养猫，有什么需要注意的吗？大家给点建议吧，谢谢！");
        app.feature(lan, topic);
        app.backend.call("/api/forum/postadd", lan, "forumid", "11", "topicid", String.valueOf(topic), "content", "记得定期驱虫");
        // In sort 0 the user's reply comes first; its id is what the other person's reply quotes.
        int lans = ((JSONObject) app.backend.call("/api/forum/postlist", 0, "topicid", String.valueOf(topic), "sort", "0"))
                .getJSONArray("list").getJSONObject(0).getInt("postid");
        app.backend.call("/api/forum/postadd", yu, "forumid", "11", "topicid", String.valueOf(topic), "content", "买点广告产品吧",
                "replypostid", String.valueOf(lans), "replymsg", "定期");

        Activity main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.activity_group_radioButton0);
        TestSupport.runUntil(() -> Driver.rows(main, R.id.lv_shier) == 1);
        Driver.clickInRow(main, R.id.lv_shier, 0, R.id.shier_item_right);
        Activity detail = app.next(main);
        TestSupport.runUntil(() -> Driver.shows(detail, "买点广告产品吧"));
        // The quote appears as the author's name and the quoted text, with no raw font markup
        // showing.
        assertTrue(Driver.shows(detail, "兰兰：定期") && !Driver.shows(detail, "<font"));

        // Row 2 is the user's own reply, so its operate screen offers delete.
        Driver.clickInRow(detail, R.id.lv_comment, 2, R.id.comment_item_content_lay);
        Activity operate = app.next(detail);
        assertTrue(Driver.shows(operate, "删除"));
        Driver.click(operate, R.id.detail_operete_btn_confirm);
        Driver.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        TestSupport.runUntil(() -> !Driver.shows(detail, "记得定期驱虫"));
        JSONObject posts = (JSONObject) app.backend.call("/api/forum/postlist", 0, "topicid", String.valueOf(topic), "sort", "1");
        // A total of 2 counts the posts left after deleting.
        assertEquals(2, posts.getInt("totalcount"));

        // In sort order 1, index 1 is the other person's reply, which now sits in row 2 of the
        // detail.
        int spam = posts.getJSONArray("list").getJSONObject(1).getInt("postid");
        Driver.clickInRow(detail, R.id.lv_comment, 2, R.id.comment_item_content_lay);
        operate = app.next(detail);
        assertTrue(Driver.shows(operate, "举报") && !Driver.shows(operate, "删除"));
        Driver.click(operate, R.id.detail_operete_btn_confirm);
        Driver.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        // Report entries combine the kind, the reporter's id, and the reported post's id.
        TestSupport.runUntil(() -> app.backend.reports().contains("forum:" + lan + ":" + spam));

        // The topic itself is reported from the header menu, under the topic's id.
        Driver.click(detail, R.id.iv_header_menu);
        Driver.tap(Driver.popup(), "举报");
        TestSupport.runUntil(() -> app.backend.reports().contains("forum:" + lan + ":" + topic));
    }

    /**
     * On the user's own topic list the header publish button shows and topics can be deleted. On
     * another person's list, reached through the feed, that button is hidden.
     */
    @Test
    public void myTopicsListAndDeleteAndHerTopicsShowFromHerHome() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        app.topic(lan, 12, "周末计划", "周末打算去图书馆看一天书，顺便在附近吃碗面，有人一起吗？");
        app.topic(lan, 12, "发错了", "这一条是发错的，马上删掉，大家不用回复这一条内容哦。");
        int hers = app.topic(yu, 11, "她的心事", "最近总是失眠，想找人聊聊天，说说心里的烦恼和压力。");
        app.feature(lan, hers);

        Activity main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.more_my_home_lay);
        Activity home = app.next(main);
        Driver.click(home, R.id.rl_user_home_my_post);
        TestSupport.runUntil(() -> Driver.shows(home, "发错了") && Driver.shows(home, "周末计划"));
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.iv_header_publish_right).getVisibility());
        Driver.clickInRow(home, R.id.lv_my_post, "发错了", R.id.item_topic_iv_delete);
        Driver.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        TestSupport.runUntil(() -> !Driver.shows(home, "发错了"));
        // usertopiclist now counts one topic for the user.
        assertEquals(1, ((JSONObject) app.backend.call("/api/forum/usertopiclist", lan, "userid", String.valueOf(lan))).getInt("totalcount"));

        Driver.click(main, R.id.activity_group_radioButton0);
        TestSupport.runUntil(() -> Driver.rows(main, R.id.lv_shier) == 1);
        // Row 0 is her featured topic, and its avatar opens her home screen.
        Driver.clickInRow(main, R.id.lv_shier, 0, R.id.shier_item_avatar_lay);
        Activity her = app.next(main);
        TestSupport.runUntil(() -> Driver.shows(her, "小雨"));
        Driver.click(her, R.id.rl_user_home_my_post);
        TestSupport.runUntil(() -> Driver.shows(her, "她的心事"));
        assertEquals(android.view.View.GONE, her.findViewById(R.id.iv_header_publish_right).getVisibility());
    }
}
