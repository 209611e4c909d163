/*
 * TimerTask run on the Timer's thread at the period rescheduleTimer chose; it refreshes the
 * message list only while logged in.
 */
package com.braletia.cryptolalia.chat;

import java.util.TimerTask;

import com.braletia.cryptolalia.CLApp;

final class MessagePollTask extends TimerTask {
    final MessageManager owner;

    MessagePollTask(MessageManager messageManager) {
        owner = messageManager;
    }

    @Override
    public final void run() {
        if (CLApp.getInstance().isLoggedIn()) {
            owner.messageList.refresh();
        }
    }
}
