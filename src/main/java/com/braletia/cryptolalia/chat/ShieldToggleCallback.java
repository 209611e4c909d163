/*
 * Runs on success of the setBlacklisted request. It reports true to the listener, then stores the
 * relation opposite to the one passed in and broadcasts the change.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.data.model2.FriendRelation;

final class ShieldToggleCallback implements ChangeListener {
    final MessageManager owner;
    private final LoadStateListener callback;
    private final int userId;
    private final FriendRelation shield;

    ShieldToggleCallback(MessageManager messageManager, LoadStateListener callback,
                                int userId, FriendRelation shield) {
        owner = messageManager;
        this.callback = callback;
        this.userId = userId;
        this.shield = shield;
    }

    @Override
    public final void onChanged() {
        if (callback != null) {
            callback.onLoadResult(true);
        }
        // SHIELD becomes NORMAL, and any other value becomes SHIELD; setMessageType does nothing
        // while logged out.
        FriendRelation messageType = shield == FriendRelation.SHIELD ? FriendRelation.NORMAL : FriendRelation.SHIELD;
        owner.setMessageType(userId, messageType);
    }
}
