/*
 * Marks a sent chat message as ERROR in the local store and shows a send-failed toast. sendMessage
 * registers it through addListener next to ChatSentCallback.
 */
package com.braletia.cryptolalia.chat;

import com.a.a.aa;
import com.a.a.u;
import com.braletia.cryptolalia.data.model2.SendStatus;
import com.braletia.cryptolalia.res.ChatMsgEntityRes;
import com.braletia.cryptolalia.util.ToastUtil;

final class ChatSendErrorListener implements u {
    final MessageManager owner;
    private final ChatMsgEntityRes message;

    ChatSendErrorListener(MessageManager messageManager, ChatMsgEntityRes chatMsgEntityRes) {
        owner = messageManager;
        message = chatMsgEntityRes;
    }

    @Override
    public final void a(aa response) {
        // The row is found by sender.userId and localId, which sendMessage sets from the insert
        // result before building this listener.
        owner.updateMessageStatus(message.sender.userId, message.localId, SendStatus.ERROR);
        ToastUtil.getInstance(owner.context).show("发送失败!");
    }
}
