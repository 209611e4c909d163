/*
 * Ignores every response; MessageManager.init registers it on the polled message list through
 * addListener.
 */
package com.braletia.cryptolalia.chat;

import com.a.a.aa;
import com.a.a.u;

final class NoOpErrorListener implements u {
    final MessageManager owner;

    NoOpErrorListener(MessageManager messageManager) {
        owner = messageManager;
    }

    @Override
    public final void a(aa response) {

    }
}
