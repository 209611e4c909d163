/*
 * Receives the outcome of the blacklist request started by BlacklistConfirmListener.
 * onLoadFinished shows the contacts activity's loading indicator, and onLoadResult hides it and,
 * on success, updates the cached relation. The activity is reached by walking back through the
 * confirm listener, the blacklist click listener, the options listener and the adapter.
 */
package com.braletia.cryptolalia.adapter;

import com.braletia.cryptolalia.data.model2.FriendRelation;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.model.RecentMessage;

final class BlacklistCallback implements LoadStateListener {
    final BlacklistConfirmListener confirmListener;
    private final RecentMessage message;

    BlacklistCallback(BlacklistConfirmListener confirmListener, RecentMessage message) {
        this.confirmListener = confirmListener;
        this.message = message;
    }

    @Override
    public final void onLoadFinished() {
        this.confirmListener.blacklistListener.optionsListener.adapter.contactsActivity.showLoading();
    }

    /**
     * On success, flips the cached relation between NORMAL and SHIELD, so the next long press shows the
     * opposite label; any other relation is left unchanged.
     */
    @Override
    public final void onLoadResult(boolean loadResult) {
        // The indicator is hidden before the result check, so it also goes away when the request
        // fails.
        this.confirmListener.blacklistListener.optionsListener.adapter.contactsActivity.hideLoading();
        if (!loadResult) {
            return;
        }
        if (this.message.contact == FriendRelation.NORMAL) {
            this.message.contact = FriendRelation.SHIELD;
        } else if (this.message.contact == FriendRelation.SHIELD) {
            this.message.contact = FriendRelation.NORMAL;
        }
    }
}
