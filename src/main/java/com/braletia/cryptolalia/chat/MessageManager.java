/*
 * Singleton that owns chat state: a local store of messages and conversations, a paginated message
 * list polled on a Timer, and a stack of pages whose top sets the polling period. Every push or
 * pop rebuilds the timer, and the page read then also lets MessageLoadedCallback decide whether to
 * notify. init must run first, since most methods use the store and context it sets. Sends and
 * relation changes go through ParamsLoader requests whose callback classes update the store and
 * broadcast sendHasNewChat.
 */
package com.braletia.cryptolalia.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.widget.Toast;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.data.model2.FriendRelation;
import com.braletia.cryptolalia.data.model2.PageType;
import com.braletia.cryptolalia.data.model2.SendStatus;
import com.braletia.cryptolalia.data.network.HeaderManager;
import com.braletia.cryptolalia.db.NotificationHelper;
import com.braletia.cryptolalia.db2.LocalStore;
import com.braletia.cryptolalia.model.RecentMessage;
import com.braletia.cryptolalia.res.ChatMsgEntityRes;
import com.braletia.cryptolalia.util.Comparators;
import com.braletia.cryptolalia.util.DateUtil;
import com.braletia.cryptolalia.util.NetworkUtils;
import com.braletia.cryptolalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

public final class MessageManager {
    private static MessageManager instance;
    /**
     * Timer
     */
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Date helper
     */
    private DateUtil timeFormatter;
    /**
     * Message list
     */
    ResourcePaginatedList messageList;
    /**
     * Store
     */
    LocalStore store;
    /**
     * Most recent page on top; each PageType appears at most once, and the stack holds at most 9.
     */
    private Stack pageStack;
    private BroadcastReceiver receiver;
    /**
     * Top page as read by the last rescheduleTimer, or null when logged out or empty.
     * MessageLoadedCallback reads it to decide on notifications.
     */
    PageType pageState;
    NotificationHelper notifier;
    Context context;
    private boolean scheduled;

    private MessageManager() {
        scheduled = false;
        pageStack = new Stack();
        receiver = new UserChangeReceiver(this);
    }

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * Writes the status code for the message keyed by user id and local id, then announces the
     * change with sendHasNewChat.
     */
    void updateMessageStatus(int userId, long messageId, SendStatus sendStatus) {
        store.updateMessageFlag(userId, messageId, sendStatus.getCode());
        BroadcastSender.sendHasNewChat();
    }

    void setRunningInBackground(boolean running) {
        // Flags are reset before the page change. true pushes BACKGROUNS_RUNNING (10-minute
        // polling) and false pushes FRONT_PAGE (30-second polling).
        store.resetMessageFlags();
        if (running) {
            pushPage(PageType.BACKGROUNS_RUNNING);
        } else {
            pushPage(PageType.FRONT_PAGE);
        }
    }

    private PageType currentPage() {
        PageType pageType = null;
        synchronized (this) {
            if (!pageStack.isEmpty()) {
                pageType = (PageType) pageStack.peek();
            }
        }
        return pageType;
    }

    /**
     * 重置定时器
     */
    private synchronized void rescheduleTimer() {
        //取消定时器
        if (timerTask != null) {
            // A cancelled Timer cannot take new tasks, so both task and timer are dropped and
            // rebuilt below.
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        timerTask = null;
        timer = null;
        scheduled = false;
        //创建定时器
        timer = new Timer();
        this.timerTask = createTimerTask();
        // When logged out, the fresh timer stays idle and pageState is null, which also turns
        // notifications off.
        if (!CLApp.getInstance().isLoggedIn()) {
            pageState = null;
            return;
        }
        pageState = currentPage();
        if (scheduled) return;
        scheduled = true;
        long delay = 0;
        // Period per top page: CHAT_PAGE 5 s; USER_HOME_PAGE, FRONT_PAGE and any other page 30 s;
        // BACKGROUNS_RUNNING or none 10 min. LOGIN_OUT schedules nothing.
        if (pageState == PageType.USER_HOME_PAGE) {
            delay = 30 * 1000;
        } else if (pageState == PageType.CHAT_PAGE) {
            delay = 5 * 1000;
        } else if (pageState == PageType.FRONT_PAGE) {
            delay = 30 * 1000;
        } else if (pageState == PageType.BACKGROUNS_RUNNING || pageState == null) {
            delay = 10 * 60 * 1000;
        } else if (pageState == PageType.LOGIN_OUT) {
            return;
        } else {
            delay = 30 * 1000;
        }
        // The first poll comes about 1 s after scheduling, then repeats at the period; on
        // CHAT_PAGE that is about 1 s, 6 s, 11 s.
        this.timer.schedule(this.timerTask, 1 * 1000, delay);
    }

    private TimerTask createTimerTask() {
        // A new task each time, since a cancelled or already scheduled TimerTask cannot be
        // scheduled again.
        return new MessagePollTask(this);
    }

    public final List getChatHistory(int userId) {
        List list = store.listUserMessages(userId);
        return list == null ? new ArrayList() : list;
    }

    public final void setMessageType(int userId, FriendRelation messageType) {
        if (CLApp.getInstance().isLoggedIn()) {
            store.updateRelation(userId, messageType);
            BroadcastSender.sendHasNewChat();
        }
    }

    public final void pushPage(PageType pageType) {
        synchronized (this) {
            // A page already present moves to the top instead of being duplicated. For example,
            // pushing CHAT_PAGE onto [FRONT_PAGE, CHAT_PAGE, USER_HOME_PAGE] gives [FRONT_PAGE,
            // USER_HOME_PAGE, CHAT_PAGE].
            if (!pageStack.contains(pageType)) {
                pageStack.push(pageType);
                // A tenth entry evicts the bottom one, index 0.
                if (pageStack.size() > 9) {
                    pageStack.remove(0);
                }
            } else {
                pageStack.remove(pageType);
                pageStack.push(pageType);
            }
            rescheduleTimer();
        }
    }

    public final void setBlacklisted(FriendRelation friendType, int userId, LoadStateListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        int shield = 1;
        // The server gets 1 for SHIELD and 0 for anything else; on success, ShieldToggleCallback
        // stores the opposite relation.
        params.put("type", String.valueOf(friendType == FriendRelation.SHIELD ? shield : 0));
        params.put("relateuserid", String.valueOf(userId));
        ParamsLoader request = new ParamsLoader("http://backend.example/api/user/black", params, false, false);
        request.addCallback(new ShieldToggleCallback(this, listener, userId, friendType));
        request.addListener(new BlacklistErrorListener(this, listener));
        // onLoadFinished fires before the request starts, and a null listener is allowed.
        if (listener != null) {
            listener.onLoadFinished();
        }
        request.load();
    }

    public final boolean sendMessage(ChatMsgEntityRes message) {
        // This branch needs both conditions together: logged out and no network.
        if (!CLApp.getInstance().isLoggedIn() && !NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(context, "网络连接错误，请检查网络", Toast.LENGTH_LONG).show();
        } else if (HeaderManager.getInstance().getUserId() == message.sender.userId) {
            ToastUtil.getInstance(context).show("不能给自己发消息");
        } else {
            message.isRead = true;
            message.isSelf = true;
            message.sendTime = timeFormatter.format(new Date(),
                    "yyyy-MM-dd HH:mm:ss");
            long messageId = store.insertMessage(message);
            BroadcastSender.sendHasNewChat();
            // The row id becomes localId, the key later used by ChatSentCallback and
            // ChatSendErrorListener. A non-positive id sends nothing and returns false after a
            // toast.
            message.localId = (int) messageId;
            if (messageId > 0) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("touserid", String.valueOf(message.sender.userId));
                params.put("content", message.text);
                ParamsLoader request = new ParamsLoader("http://backend.example/api/message/msgadd", params);
                request.addCallback(new ChatSentCallback(this, message));
                request.addListener(new ChatSendErrorListener(this, message));
                // SENDING is written before load, so the callbacks' COMPLETE or ERROR replaces it.
                updateMessageStatus(message.sender.userId, message.localId, SendStatus.SENDING);
                request.load();
                return true;
            } else {
                ToastUtil.getInstance(context).show("发送失败");
            }
        }
        return false;
    }

    public final void init() {
        // Order matters: store must be set before setRunningInBackground, which resets flags
        // through it.
        context = CLApp.getInstance().getAppContext();
        //创建定时器
        timer = new Timer();
        //初始化时间格式化工具
        timeFormatter = DateUtil.getInstance();
        store = LocalStore.getInstance(context);
        //注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_USER_INFO_CHANGE");
        filter.addAction("ACTION_EXIT_APP");
        CLApp.getInstance().registerAppReceiver(filter, this.receiver);
        if (CLApp.getInstance().isLoggedIn()) {
            setRunningInBackground(false);
        }

        // MessagePollTask refreshes this list, so it has to exist before the first poll, which
        // rescheduleTimer sets 1 s out.
        messageList = new ResourcePaginatedList("http://api.service.example/api/message/msglist", false, false, false);
        messageList.addCallback(new MessageLoadedCallback(this));
        messageList.addListener(new NoOpErrorListener(this));
        timerTask = createTimerTask();
        if (CLApp.getInstance().isLoggedIn()) {
            messageList.reload();
        }
    }

    public final void clearChatHistory(int userId) {
        store.markRead(userId);
        BroadcastSender.sendHasNewChat();
    }

    public final void popPage(PageType pageType) {
        synchronized (this) {
            if (pageStack.contains(pageType)) {
                // Removing an absent page changes nothing, but the timer is rebuilt either way, so
                // a pop also rereads login state.
                pageStack.remove(pageType);
            }
            rescheduleTimer();
        }
    }

    public final FriendRelation getMessageType(int userId) {
        RecentMessage recentMessage = store.getRecentUser(userId);
        // A user with no stored conversation counts as NORMAL.
        return recentMessage != null ? recentMessage.getContact() : FriendRelation.NORMAL;
    }

    public final void unregisterReceiver() {
        CLApp.getInstance().unregisterReceiverSafely(this.receiver);
    }

    public final List getConversations() {
        List list = store.listRecentUsers();
        // Empty or null gives a new empty list; otherwise conversations are sorted with
        // Comparators.messageComparator.
        if (list == null || list.size() == 0) {
            list = new ArrayList();
        } else {
            Collections.sort(list, Comparators.messageComparator);
        }
        return list;
    }

    public final void deleteConversation(int userId) {
        store.deleteRecentUser(userId);
        BroadcastSender.sendHasNewChat();
    }

    public final void clearAllConversations() {
        List conversations = getConversations();
        Iterator iterator = conversations.iterator();
        while (iterator.hasNext()) {
            // A conversation's type serves as its user id, as in MessageLoadedCallback; one
            // broadcast follows all deletions.
            store.deleteRecentUser(((RecentMessage) iterator.next()).getType());
        }
        BroadcastSender.sendHasNewChat();
    }
}
