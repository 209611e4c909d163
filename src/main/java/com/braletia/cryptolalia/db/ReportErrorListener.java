/*
 * Registered by uploadEvents through addListener. Its a callback posts a ReportErrorTask carrying
 * the response to the main handler after 100 ms.
 */
package com.braletia.cryptolalia.db;

import com.a.a.aa;
import com.a.a.u;
import com.braletia.cryptolalia.CLApp;

final class ReportErrorListener implements u {

    final ClickTracker tracker;

    ReportErrorListener(ClickTracker clicktracker) {
        tracker = clicktracker;
    }

    @Override
    public final void a(aa response) {
        CLApp.getInstance().getMainHandler().postDelayed(new ReportErrorTask(this, response), 100L);
    }

}
