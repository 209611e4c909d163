/*
 * sendMessage registers this through addCallback. It moves the stored message from SENDING to
 * COMPLETE, keyed by the same sender.userId and localId pair that ChatSendErrorListener uses.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model2.SendStatus;
import com.braletia.cryptolalia.res.ChatMsgEntityRes;

final class ChatSentCallback implements ChangeListener {
    final MessageManager owner;
    private final ChatMsgEntityRes message;

    ChatSentCallback(MessageManager messageManager, ChatMsgEntityRes message) {
        owner = messageManager;
        this.message = message;
    }

    @Override
    public final void onChanged() {
        owner.updateMessageStatus(message.sender.userId, message.localId, SendStatus.COMPLETE);
    }
}
