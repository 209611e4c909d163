/*
 * Runs off the main thread after an event upload succeeds. It deletes the stored action stats and
 * resets lastClickId to -1 so the next click on any button is recorded again.
 */
package com.braletia.cryptolalia.db;

final class ClearEventsTask implements Runnable {

    final ClickTracker tracker;

    ClearEventsTask(ClickTracker clicktracker) {
        tracker = clicktracker;
    }

    @Override
    public final void run() {
        tracker.eventStore.deleteActionStats();
        tracker.lastClickId = -1;
    }
}
