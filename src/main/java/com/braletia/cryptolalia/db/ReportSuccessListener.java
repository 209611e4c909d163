/*
 * Registered through addCallback by uploadEvents. onChanged schedules ReportDelayTask after 500 ms
 * and clears the uploaded events.
 */
package com.braletia.cryptolalia.db;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.model.ChangeListener;

final class ReportSuccessListener implements ChangeListener {

    final ClickTracker tracker;

    ReportSuccessListener(ClickTracker clicktracker) {
        tracker = clicktracker;
    }

    @Override
    public final void onChanged() {
        CLApp.getInstance().getMainHandler().postDelayed(new ReportDelayTask(this), 500L);
        // The stored events are deleted on a new thread rather than on the thread that calls
        // onChanged.
        new Thread(new ClearEventsTask(tracker)).start();
    }
}
