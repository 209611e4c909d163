/*
 * Runnable that makes JiFenDetailActivity's resource list reload when it runs.
 */
package com.braletia.cryptolalia.ui;

final class JiFenDetailRefreshTask
        implements Runnable {
    final JiFenDetailActivity activity;

    JiFenDetailRefreshTask(JiFenDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resourceList.reload();
    }
}
