/*
 * Runs each time the polled message list reports data. It copies every loaded message into the
 * local store and announces new chat. When the page allows it, it also builds a chat notification
 * from the recent conversations. Each RecentMessage's nickname is read as an unread count, and
 * conversations with none or "0" are left out. One remaining conversation gives a per-contact
 * notification carrying a UserInfo; several give a summary of contacts and total messages.
 */
package com.braletia.cryptolalia.chat;

import android.text.TextUtils;

import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model2.PageType;
import com.braletia.cryptolalia.db.NotificationHelper;
import com.braletia.cryptolalia.model.RecentMessage;
import com.braletia.cryptolalia.model.UserInfo;
import com.braletia.cryptolalia.res.ChatMsgEntityRes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MessageLoadedCallback implements ChangeListener {
    final MessageManager owner;

    MessageLoadedCallback(MessageManager manager) {
        super();
        owner = manager;
    }

    @Override
    public final void onChanged() {
        //添加信息到数据库
        for (int i = 0; i < owner.messageList.getItemCount(); i++) {
            // Each item in messageList is cast to ChatMsgEntityRes and inserted on every run.
            Object item = owner.messageList.getItem(i);
            ChatMsgEntityRes message = (ChatMsgEntityRes) item;
            owner.store.insertMessage(message);
        }
        //添加之后是否大于0
        if (owner.messageList.getItemCount() > 0) {
            BroadcastSender.sendHasNewChat();
            //是否显示notification
            boolean notificationable = false;
            // No notification while pageState is null, USER_HOME_PAGE or CHAT_PAGE. pageState is
            // the top page rescheduleTimer last read, and it is null when logged out.
            if (owner.pageState == null || owner.pageState == PageType.USER_HOME_PAGE
                    || owner.pageState == PageType.CHAT_PAGE) {
                notificationable = false;
            } else {
                notificationable = true;
            }
            //没有显示消息提醒
            if (!notificationable) return;
            List conversations = owner.getConversations();
            List messages = new ArrayList();
            Iterator iterator = conversations.iterator();
            boolean enable = false;
            while (iterator.hasNext()) {
                RecentMessage recentMessage = (RecentMessage) iterator.next();
                //判断数目是否大于0为true
                enable = !TextUtils.isEmpty(recentMessage.getNickname()) && !"0".equals(recentMessage.getNickname()) ? true : false;
                if (enable) {
                    messages.add(recentMessage);
                }
            }
            if (messages == null || messages.size() == 0) return;
            //显示通知栏
            if (owner.notifier == null) {
                // Created on first use and kept on the manager for later runs.
                owner.notifier = NotificationHelper.getInstance(owner.context);
            }
            int messageCount = 0;
            String title;
            String info;
            String text;
            UserInfo userInfo;
            String prefix = "%s个联系人发来%s条消息。";
            //判断数据大小
            if (messages.size() != 1) {
                Iterator iterator2 = messages.iterator();
                int i = 0;
                while (iterator2.hasNext()) {
                    RecentMessage recentMessage = (RecentMessage) iterator2.next();
                    try {
                        // Counts that are not integers are skipped. For example, nicknames "3" and
                        // "4" give "2个联系人发来7条消息。" under the fixed title, with no UserInfo.
                        i += Integer.valueOf(recentMessage.getNickname());
                    } catch (Exception e) {
                    }
                }
                messageCount = i;
                info = prefix;
                info = String.format(info, messages.size(), messageCount);
                text = info;
                title = "姐的那点事儿";
                userInfo = null;
            } else {
                //获取第一个对象
                RecentMessage recentMessage2 = (RecentMessage) messages.get(0);
                String nickname = recentMessage2.getNickname();
                try {
                    // A non-integer leaves messageCount at 0, which takes the "发来0条消息。" branch.
                    messageCount = Integer.valueOf(nickname);
                } catch (Exception e) {
                }
                //标题
                title = recentMessage2.getTitle();
                // With title T and count 1, the title becomes "T发来1条消息" and info becomes the
                // conversation time. With count 5, info is "发来5条消息。". Either way, text is title, a
                // colon, then info.
                if (messageCount == 1) {
                    title = new StringBuilder(String.valueOf(title)).append("发来1条消息").toString();
                    info = recentMessage2.getTime();
                } else {
                    info = String.format("发来%s条消息。", messageCount);
                }
                text = new StringBuilder(String.valueOf(title)).append(":").append(info).toString();
                //创建userinfo,传递到推送消息
                userInfo = new UserInfo();
                // The conversation's type serves as the user id and its last message as the
                // avatar.
                int type = recentMessage2.getType();
                userInfo.userId = type;
                userInfo.avatar = recentMessage2.getLastMessage();
                userInfo.nickname = recentMessage2.getTitle();
            }
            owner.notifier.showChatNotification(title, info, text, userInfo);
        }
    }
}
