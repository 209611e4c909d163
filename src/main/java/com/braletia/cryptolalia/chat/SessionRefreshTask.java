/*
 * Runnable that calls logout(false) on its SessionManager when run.
 */
package com.braletia.cryptolalia.chat;

final class SessionRefreshTask implements Runnable {
    final SessionManager owner;

    SessionRefreshTask(SessionManager sessionManager) {
        owner = sessionManager;
    }

    @Override
    public final void run() {
        owner.logout(false);
    }
}
