/*
 * Posted to the main handler by checkUpdate with a 3000 ms delay. It dismisses UpdateChecker's
 * progress dialog if one exists.
 */
package com.braletia.cryptolalia.db;

final class DismissDialogTask implements Runnable {

    final UpdateChecker updateChecker;

    DismissDialogTask(UpdateChecker updatechecker) {
        updateChecker = updatechecker;
    }

    @Override
    public final void run() {
        if (updateChecker.updateDialog != null) {
            updateChecker.updateDialog.dismiss();
        }
    }
}
