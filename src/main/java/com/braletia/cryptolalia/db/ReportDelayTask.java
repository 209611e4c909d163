/*
 * Posted 500 ms after an event upload succeeds. Its run body takes no action.
 */
package com.braletia.cryptolalia.db;

final class ReportDelayTask implements Runnable {

    final ReportSuccessListener listener;

    ReportDelayTask(ReportSuccessListener reportsuccesslistener) {
        listener = reportsuccesslistener;
    }

    @Override
    public final void run() {
    }
}
