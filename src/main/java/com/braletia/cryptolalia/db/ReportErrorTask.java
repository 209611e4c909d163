/*
 * Carries the response from ReportErrorListener onto the main thread. Its run method does nothing
 * with it.
 */
package com.braletia.cryptolalia.db;

import com.a.a.aa;

final class ReportErrorTask implements Runnable {
    final ReportErrorListener parent;

    private final aa error;

    ReportErrorTask(ReportErrorListener reporterrorlistener, aa response) {
        parent = reporterrorlistener;
        error = response;
    }

    @Override
    public final void run() {
    }
}
