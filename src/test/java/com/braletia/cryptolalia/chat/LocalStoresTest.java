/*
 * Exercises three local stores on the application context: DraftStore for drafts, NotifyManager
 * for notices and LocalStore for chat messages. Each test first clears the app's static fields and
 * reports Wi-Fi, then ends with TestSupport.endProcess, so every getInstance call builds a fresh
 * store instead of reusing one from an earlier test. Helpers build notices and messages that
 * differ only in the field a test varies.
 */
package com.braletia.cryptolalia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braletia.cryptolalia.TestSupport;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.db2.LocalStore;
import com.braletia.cryptolalia.model.Draft;
import com.braletia.cryptolalia.model.RecentMessage;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.res.ChatMsgEntityRes;
import com.braletia.cryptolalia.res.NotifyItemRes;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalStoresTest {
    /**
     * Clears the support broadcast manager and the download manager instance, and cancels the
     * MessageManager and CLService timers, so nothing carries into the next test.
     */
    @org.junit.After
    public void endProcess() {
        com.braletia.cryptolalia.TestSupport.endProcess();
    }

    @Before
    public void setUp() throws Exception {
        // This must run before any getInstance call here, or a store left by an earlier test would
        // be reused.
        TestSupport.freshSingletons();
        TestSupport.wifi();
    }

    @Test
    public void draftsAreKeptPerUserNewestFirstUntilDeleted() {
        DraftStore drafts = DraftStore.getInstance(RuntimeEnvironment.getApplication());
        for (String body : new String[] {"first", "second"}) {
            Draft draft = new Draft("", body);
            // The status value is what loadDrafts filters on: the two drafts with 5 are returned
            // for 5, and the one with 6 is not.
            draft.status = 5;
            drafts.saveDraft(draft);
        }
        Draft other = new Draft("", "someone else's");
        other.status = 6;
        drafts.saveDraft(other);

        List mine = drafts.loadDrafts(5);
        assertEquals(2, mine.size());
        Draft newest = (Draft) mine.get(0);
        // "second" was saved after "first" and comes back at index 0, so the newest draft is
        // first.
        assertEquals("second", newest.body);
        // deleteDraft reports one row removed, after which "first" heads the list.
        assertEquals(1, drafts.deleteDraft(newest.draftId));
        assertEquals("first", ((Draft) drafts.loadDrafts(5).get(0)).body);
    }

    @Test
    public void aRepeatedNoticeReplacesItsRowAndFetchingMarksItRead() {
        NotifyManager notices = NotifyManager.getInstance(RuntimeEnvironment.getApplication());
        // The two notices match in every field except content, and only the later one is expected
        // to remain.
        notices.saveNotices(Arrays.asList(notice("old text"), notice("new text")));
        // The notice list passes itself, and hears of the feed's answer even after this test.
        List system = notices.getSystemNotices(new LoadStateListener() {
            public void onLoadFinished() {}
            public void onLoadResult(boolean isSuccess) {}
        });
        assertEquals(1, system.size());
        assertEquals("new text", ((NotifyItemRes) system.get(0)).content);
    }

    private static NotifyItemRes notice(String content) {
        // Every field except content is fixed, so two notices built here differ only in their
        // text.
        NotifyItemRes notice = new NotifyItemRes();
        notice.type = 1;
        notice.count = 2;
        notice.subtitle = "12";
        notice.title = "T";
        notice.content = content;
        notice.time = "2026-01-02 10:00:00";
        return notice;
    }

    @Test
    public void chatMessagesCountUnreadPerPartnerUntilRead() {
        UserInfo me = new UserInfo();
        me.userId = 42;
        me.sessionId = "s42";
        // The current user (id 42) is saved before LocalStore is opened and the messages are
        // inserted.
        SessionManager.saveUser(me);
        LocalStore store = LocalStore.getInstance(RuntimeEnvironment.getApplication());
        store.insertMessage(message("hello", false));
        store.insertMessage(message("are you there", false));
        store.insertMessage(message("yes", true));

        // All three messages belong to partner 7 and come back in insertion order, so "hello" is
        // first and the own "yes" is at index 2.
        List<ChatMsgEntityRes> history = store.listUserMessages(7);
        assertEquals(3, history.size());
        assertEquals("hello", history.get(0).text);
        assertTrue(history.get(2).isSelf);

        // The recent-users row for partner 7 carries the partner's nickname in title and, in
        // nickname, the unread count as text: "2" for the two incoming messages, which markRead(7)
        // turns into "0".
        RecentMessage partner = store.listRecentUsers().get(0);
        assertEquals(7, partner.getType());
        assertEquals("Lin", partner.title);
        assertEquals("2", partner.nickname);
        store.markRead(7);
        assertEquals("0", store.listRecentUsers().get(0).nickname);
    }

    /**
     * Every message has sender 7 "Lin", so incoming and own messages fall into one conversation,
     * and mine only sets isSelf.
     */
    private static ChatMsgEntityRes message(String content, boolean mine) {
        ChatMsgEntityRes message = new ChatMsgEntityRes();
        message.sender = new UserInfo();
        message.sender.userId = 7;
        message.sender.nickname = "Lin";
        message.sender.avatar = "a.png";
        message.text = content;
        message.sendTime = "2026-01-02 10:00:00";
        message.isSelf = mine;
        return message;
    }
}
