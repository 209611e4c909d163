/*
 * Runnable that shows a short toast with the network-invalid message, using MainActivity as the
 * context; Toast needs a thread with a Looper, such as the main thread.
 */
package com.braletia.cryptolalia.ui;

import android.widget.Toast;

import com.braletia.cryptolalia.R;

final class MainActivityNetworkErrorTask
        implements Runnable {
    final MainActivity activity;

    MainActivityNetworkErrorTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, this.activity.getResources()
                .getString(R.string.alert_msg_network_invalid), Toast.LENGTH_SHORT).show();
    }
}
