/*
 * MessageManager.setBlacklisted registers this handler through addListener. It reports false to
 * the caller's LoadStateListener, where ShieldToggleCallback reports true.
 */
package com.braletia.cryptolalia.chat;

import com.a.a.aa;
import com.a.a.u;
import com.braletia.cryptolalia.data.model.LoadStateListener;

final class BlacklistErrorListener implements u {
    final MessageManager owner;
    private final LoadStateListener callback;

    BlacklistErrorListener(MessageManager messageManager, LoadStateListener callback) {
        owner = messageManager;
        this.callback = callback;
    }

    @Override
    public final void a(aa response) {
        // A null listener is allowed; the response is then ignored.
        if (callback != null) {
            callback.onLoadResult(false);
        }
    }
}
