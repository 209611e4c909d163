/*
 * Exercises the shier feeds, the hot tab and its sort menu, likes, the user's published list,
 * articles with favourites and sharing, and paged article comments. Each test seeds people,
 * shiers, topics, features and comments straight into the backend through the Driver. It then
 * starts the app and drives its lists by row index and child view id. Results are checked both on
 * screen, through Driver's text and row helpers, and in the backend, through call, counted and
 * reports. favourites flattens the backend favourite list into type:id pairs so checks can test
 * membership.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs B: the shier feeds, likes, articles, favourites, sharing, article comments. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    @org.junit.After
    public void endProcess() {
        com.braletia.cryptolalia.TestSupport.endProcess();
    }

    /**
     * Of three shiers, only the two featured ones reach the featured feed; the anonymous one is
     * listed, but its author page cannot be opened.
     */
    @Test
    public void theFeaturedFeedOpensAShierAndItsAuthor() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        int told = app.shier(lan, 11, "第一件事儿：今天终于把搁置很久的画画捡起来了。", false);
        int hidden = app.shier(lan, 11, "第二件事儿：不想让人知道是我写的。", true);
        app.shier(lan, 11, "第三件事儿：还没有人审核过。", false);
        app.feature(yu, told);
        app.feature(yu, hidden);
        app.backend.call("/api/forum/postadd", yu, "forumid", "11", "topicid", String.valueOf(told), "content", "我也想重新开始画画");

        Activity main = app.start();
        // Rows load asynchronously; a count of two also shows that the unfeatured third shier is
        // left out.
        TestSupport.runUntil(() -> Driver.rows(main, R.id.lv_shier) == 2);
        assertFalse(Driver.shows(main, "第三件事儿"));
        // Row 0 is the anonymous shier, so tapping its avatar only raises a toast and opens no
        // screen.
        Driver.clickInRow(main, R.id.lv_shier, 0, R.id.shier_item_avatar_lay);
        assertEquals("匿名用户的主页不能查看", Driver.toast());

        // Row 1 is the named shier; its detail shows both its own text and the reply posted during
        // setup.
        Driver.clickInRow(main, R.id.lv_shier, 1, R.id.shier_item_right);
        Activity detail = app.next(main);
        TestSupport.runUntil(() -> Driver.shows(detail, "我也想重新开始画画"));
        assertTrue(Driver.shows(detail, "今天终于把搁置很久的画画捡起来了"));

        // The named author's avatar opens the other-user home screen.
        Driver.clickInRow(main, R.id.lv_shier, 1, R.id.shier_item_avatar_lay);
        Activity author = app.next(main);
        assertTrue(author instanceof UserHomeOtherActivity);
        TestSupport.runUntil(() -> Driver.shows(author, "兰兰"));
    }

    /**
     * Two shiers go into plate 11 and one into plate 12. The first shier in 11 gets two replies,
     * so the most-comments sort has something to reorder.
     */
    @Test
    public void theHotTabHasAPagePerTagAndSortsByComments() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        int talked = app.shier(lan, 11, "情感一：和好朋友吵架了，不知道怎么开口道歉。", false);
        app.shier(lan, 11, "情感二：今天收到了一封手写信。", false);
        app.shier(lan, 12, "生活一：楼下新开了一家包子铺。", false);
        for (String reply : new String[] {"先发个消息吧", "当面说更好"}) {
            app.backend.call("/api/forum/postadd", yu, "forumid", "11", "topicid", String.valueOf(talked), "content", reply);
        }

        Activity main = app.start();
        Driver.click(main, R.id.activity_group_radioButton1);
        // Waits until the second shier and the other plate's label are both on screen; the list
        // itself holds only plate 11's two shiers.
        TestSupport.runUntil(() -> Driver.shows(main, "情感二") && Driver.shows(main, "生活"));
        assertEquals(2, Driver.rows(main, R.id.lv_shier));
        // Before sorting, the shier created later sits above the one with replies.
        assertTrue(Driver.texts(main).indexOf("情感二：今天收到了一封手写信。") < Driver.texts(main).indexOf("情感一：和好朋友吵架了，不知道怎么开口道歉。"));

        // The header title opens the sort menu. Choosing the most-comments entry moves the
        // two-reply shier to the top, and that entry's label becomes the title.
        Driver.click(main, R.id.tv_header_title);
        // This menu must not contain that entry.
        assertFalse(Driver.shows(Driver.popup(), "黑名单"));
        Driver.tap(Driver.popup(), "最多评论");
        TestSupport.runUntil(() -> Driver.texts(main).indexOf("情感一：和好朋友吵架了，不知道怎么开口道歉。")
                < Driver.texts(main).indexOf("情感二：今天收到了一封手写信。"));
        assertEquals("最多评论", ((android.widget.TextView) main.findViewById(R.id.tv_header_title)).getText().toString());
    }

    /**
     * A like from the feed and a like from the detail are kept apart: the feed like lands on the
     * shier's summary, and the detail like lands on a post in its detail.
     */
    @Test
    public void likingAShierInTheFeedOrInItsDetailCountsOnce() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        int cake = app.shier(lan, 11, "今天第一次自己做了蛋糕，虽然塌了但很好吃。", false);
        int rain = app.shier(lan, 11, "下雨天忘了带伞，陌生人和我共撑了一把。", false);
        app.feature(yu, cake);
        app.feature(yu, rain);

        Activity main = app.start();
        TestSupport.runUntil(() -> Driver.rows(main, R.id.lv_shier) == 2);
        // The feed lists the newest shier first, so row 1 is the cake shier. It gets one like, and
        // a second tap is refused with a toast.
        Driver.clickInRow(main, R.id.lv_shier, 1, R.id.shier_item_tv_up);
        TestSupport.runUntil(() -> "1".equals(Driver.textInRow(main, R.id.lv_shier, 1, R.id.shier_item_tv_up)));
        Driver.clickInRow(main, R.id.lv_shier, 1, R.id.shier_item_tv_up);
        assertEquals("你已经赞过了", Driver.toast());

        // Row 0 is the rain shier, whose detail is opened through its comment button.
        Driver.clickInRow(main, R.id.lv_shier, 0, R.id.shier_item_tv_comment);
        Activity detail = app.next(main);
        TestSupport.runUntil(() -> Driver.shows(detail, "陌生人和我共撑了一把"));
        Driver.clickInRow(detail, R.id.lv_comment, 1, R.id.comment_item_up);
        TestSupport.run(1000);
        // The backend summary shows the feed like on the cake shier (index 1) and none on the rain
        // shier (index 0). The rain shier's first post in sort order 1 carries the detail like.
        org.json.JSONObject feed = (org.json.JSONObject) app.backend.call("/api/forum/summarylist", 0, "type", "1");
        assertEquals(0, feed.getJSONArray("list").getJSONObject(0).getInt("goods"));
        assertEquals(1, feed.getJSONArray("list").getJSONObject(1).getInt("goods"));
        org.json.JSONObject posts = (org.json.JSONObject) app.backend.call("/api/forum/postlist", 0, "topicid", String.valueOf(rain), "sort", "1");
        assertEquals(1, posts.getJSONArray("list").getJSONObject(0).getInt("goods"));
    }

    /**
     * Deleting asks for confirmation. The negative answer leaves both shiers at the backend; the
     * positive one removes row 0, the newer shier.
     */
    @Test
    public void myShierIsDeletedFromMyPublishedListAfterConfirming() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        app.shier(lan, 11, "第一件：周末去爬山看到了云海。", false);
        app.shier(lan, 11, "第二件：这件写错了，想删掉。", false);
        app.startLoggedIn("lanlan");

        // Opened directly with an empty intent once logged in, instead of being reached through
        // the screens.
        Activity mine = app.open(MyPublishActivity.class, new android.content.Intent());
        TestSupport.runUntil(() -> Driver.rows(mine, R.id.lv_shier) == 2);
        Driver.clickInRow(mine, R.id.lv_shier, 0, R.id.shier_item_iv_del);
        Driver.answer(android.content.DialogInterface.BUTTON_NEGATIVE);
        // Type 4 lists the user's own shiers, so its total shows what is left after each answer.
        assertEquals(2, ((org.json.JSONObject) app.backend.call("/api/forum/summarylist", lan, "type", "4")).getInt("totalcount"));

        Driver.clickInRow(mine, R.id.lv_shier, 0, R.id.shier_item_iv_del);
        Driver.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        TestSupport.runUntil(() -> Driver.rows(mine, R.id.lv_shier) == 1);
        assertTrue(Driver.shows(mine, "第一件：周末去爬山看到了云海。"));
        assertFalse(Driver.shows(mine, "这件写错了"));
        assertEquals(1, ((org.json.JSONObject) app.backend.call("/api/forum/summarylist", lan, "type", "4")).getInt("totalcount"));
    }

    /**
     * Refreshes the article list by pulling, then opens an article, turns its favourite on and
     * off, and shares it once.
     */
    @Test
    public void anArticleOpensFromItsListIsFavouredAndShared() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        Driver.shareTarget();
        Activity main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.activity_group_radioButton2);
        TestSupport.runUntil(() -> Driver.shows(main, "和家人好好说话") && Driver.shows(main, "怎样挑选护肤品"));
        View list = Driver.find(main.getWindow().getDecorView(), "和家人好好说话");
        // Climbs from the title's view to the enclosing PullToRefreshView, so the refresh runs on
        // the view that holds the list.
        while (!(list instanceof com.braletia.cryptolalia.view.PullToRefreshView)) {
            list = (View) list.getParent();
        }
        ((com.braletia.cryptolalia.view.PullToRefreshView) list).startHeaderRefresh();
        TestSupport.run(1000);
        // After the refresh each title appears exactly once, so refreshed rows replace the old
        // ones rather than being added to them.
        assertEquals(1, java.util.Collections.frequency(Driver.texts(main), "怎样挑选护肤品"));
        Driver.tap(main, "和家人好好说话");
        Activity article = app.next(main);
        TestSupport.runUntil(() -> Driver.shows(article, "倾听比说更重要。"));

        // The favourite icon toggles: the first click adds item 3:503 at the backend, and the
        // second click removes it.
        Driver.click(article, R.id.art_detail_iv_coller);
        TestSupport.runUntil(() -> favourites(app, lan).contains("3:503"));
        Driver.click(article, R.id.art_detail_iv_coller);
        TestSupport.runUntil(() -> !favourites(app, lan).contains("3:503"));

        Driver.click(article, R.id.art_detail_iv_shared);
        // Sharing is counted once at the backend and starts a chooser intent, read from the
        // activity's record of started activities.
        TestSupport.runUntil(() -> app.backend.counted("share:3:503") == 1);
        assertEquals(android.content.Intent.ACTION_CHOOSER,
                org.robolectric.Shadows.shadowOf(article).getNextStartedActivity().getAction());
    }

    /**
     * Applies the same favourite and share checks to a topic, this time through the detail's menu;
     * topics are keyed with item type 2.
     */
    @Test
    public void aTopicIsFavouredAndSharedFromItsMenu() throws Exception {
        Driver app = new Driver();
        int lan = app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        app.backend.call("/api/forum/topicadd", yu, "forumid", "11", "title", "多肉开花", "content", "养了三年的多肉终于开花了！",
                "isanonymous", "0");
        // The new topic's id is read back from its author's own list, where it is the only entry.
        int topic = ((org.json.JSONObject) app.backend.call("/api/forum/summarylist", yu, "type", "4")).getJSONArray("list")
                .getJSONObject(0).getInt("topicid");
        app.feature(lan, topic);
        Driver.shareTarget();
        Activity main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.activity_group_radioButton0);
        TestSupport.runUntil(() -> Driver.rows(main, R.id.lv_shier) == 1);
        Driver.clickInRow(main, R.id.lv_shier, 0, R.id.shier_item_right);
        Activity detail = app.next(main);
        TestSupport.runUntil(() -> Driver.shows(detail, "养了三年的多肉终于开花了！"));

        Driver.click(detail, R.id.iv_header_menu);
        Driver.tap(Driver.popup(), "收藏");
        TestSupport.runUntil(() -> favourites(app, lan).contains("2:" + topic));
        Driver.click(detail, R.id.iv_header_menu);
        Driver.tap(Driver.popup(), "分享");
        TestSupport.runUntil(() -> app.backend.counted("share:2:" + topic) == 1);
    }

    /**
     * Builds one string of itemtype:itemid entries, each followed by a space; a favoured article
     * 503 of type 3 gives "3:503 ". Failures become AssertionErrors so the method can run inside
     * runUntil conditions.
     */
    private static String favourites(Driver app, int lan) {
        try {
            org.json.JSONArray list = ((org.json.JSONObject) app.backend.call("/api/favorite/favlist", lan))
                    .getJSONArray("list");
            StringBuilder kinds = new StringBuilder();
            for (int i = 0; i < list.length(); i++) {
                kinds.append(list.getJSONObject(i).getInt("itemtype")).append(':').append(list.getJSONObject(i).getInt("itemid")).append(' ');
            }
            return kinds.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Twenty-two comments need more than one page. After a pull brings in a 23rd, scrolling to the
     * end loads the rest until the adapter holds all 23.
     */
    @Test
    public void articleCommentsPageOnAfterAPullBringsANewerOne() throws Exception {
        Driver app = new Driver();
        int yu = app.person("xiaoyu", "小雨");
        for (int i = 1; i <= 22; i++) {
            app.backend.call("/api/article/commentadd", yu, "artid", "501", "content", String.format("评论#%02d", i));
        }
        Activity main = app.start();
        Driver.click(main, R.id.activity_group_radioButton2);
        TestSupport.runUntil(() -> Driver.shows(main, "春季养生小贴士"));
        Driver.tap(main, "春季养生小贴士");
        Activity article = app.next(main);
        Driver.click(article, R.id.art_detail_tv_comments);
        android.widget.ListView list = (android.widget.ListView) article.findViewById(R.id.lv_article_comment);
        // list.getCount includes the list's header and footer rows, unlike the wrapped adapter
        // count checked at the end.
        TestSupport.runUntil(() -> Driver.shows(article, "评论#22") && list.getCount() == 21);
        app.backend.call("/api/article/commentadd", yu, "artid", "501", "content", "评论#23");
        // The pull reloads from the top and brings in the comment added after the first load.
        Driver.pull(article);
        TestSupport.runUntil(() -> Driver.shows(article, "评论#23"));
        list.setSelection(list.getCount() - 2); // the last comment; the footer row takes no selection
        // After the selection settles, the list's own scroll listener is read from the ListView's
        // private field and told that scrolling stopped at the end; that is what makes the screen
        // load the next page.
        TestSupport.run(300);
        ((android.widget.AbsListView.OnScrollListener) org.robolectric.util.ReflectionHelpers.getField(list, "mOnScrollListener"))
                .onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Counts only comment rows, so 23 means every comment has now been loaded.
        TestSupport.runUntil(() -> ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 23);
    }

    /**
     * Shows four things about article comments: an empty comment is refused, line breaks stay in
     * the field, and the same row button deletes the user's own comment but reports another
     * person's.
     */
    @Test
    public void articleCommentsAreWrittenListedDeletedAndReported() throws Exception {
        Driver app = new Driver();
        app.person("lanlan", "兰兰");
        int yu = app.person("xiaoyu", "小雨");
        app.backend.call("/api/article/commentadd", yu, "artid", "503", "content", "慢慢说，家人会懂的");
        Activity main = app.startLoggedIn("lanlan");
        Driver.click(main, R.id.activity_group_radioButton2);
        TestSupport.runUntil(() -> Driver.shows(main, "和家人好好说话"));
        Driver.tap(main, "和家人好好说话");
        Activity article = app.next(main);
        TestSupport.runUntil(() -> Driver.shows(article, "倾听比说更重要。"));
        Driver.click(article, R.id.art_detail_tv_comments);
        TestSupport.runUntil(() -> Driver.shows(article, "慢慢说，家人会懂的"));

        Driver.click(article, R.id.header_tv_publish);
        Activity write = app.next(article);
        Driver.click(write, R.id.header_tv_publish);
        assertEquals("请输入内容", Driver.toast());
        // The field keeps the line break as typed; the text is then replaced before publishing.
        Driver.type(write, R.id.publish_et_content, "说得对，\n我今天就去试试");
        assertEquals("说得对，\n我今天就去试试", ((android.widget.TextView) write.findViewById(R.id.publish_et_content)).getText().toString());
        Driver.type(write, R.id.publish_et_content, "说得对，我今天就去试试");
        Driver.click(write, R.id.header_tv_publish);
        TestSupport.runUntil(write::isFinishing);
        assertEquals("评论成功", Driver.toast());
        app.returnTo(article, write);
        TestSupport.runUntil(() -> Driver.shows(article, "说得对，我今天就去试试"));

        // Row 0 holds the logged-in user's new comment, so confirming on its button removes it;
        // the backend total drops back to the one seeded comment.
        Driver.tapRow(article, R.id.lv_article_comment, 0);
        Driver.clickInRow(article, R.id.lv_article_comment, 0, R.id.item_article_comment_tv_jubao);
        Driver.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        TestSupport.runUntil(() -> !Driver.shows(article, "说得对，我今天就去试试"));
        assertEquals(1, ((org.json.JSONObject) app.backend.call("/api/article/commentlist", 0, "artid", "503")).getInt("totalcount"));

        // Row 0 is now the other person's comment, so the same button files a report instead of
        // deleting.
        Driver.tapRow(article, R.id.lv_article_comment, 0);
        Driver.clickInRow(article, R.id.lv_article_comment, 0, R.id.item_article_comment_tv_jubao);
        Driver.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        TestSupport.runUntil(() -> app.backend.reports().size() == 1);
        assertEquals("举报成功", Driver.toast());
    }
}
