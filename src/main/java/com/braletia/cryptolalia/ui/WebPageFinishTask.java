package com.braletia.cryptolalia.ui;

import android.view.View;

final class WebPageFinishTask implements Runnable {
    final CommodityWebViewClient owner;

    WebPageFinishTask(final CommodityWebViewClient webViewClient) {
        super();
        this.owner = webViewClient;
    }

    /**
     * Hides loadingView2 only if no newer page started since the finish, then
     * drops the history.
     */
    public final void run() {
        if (!((Boolean) owner.loadStates.get
                (0))) {
            this.owner.activity
                    .loadingView2.setVisibility(View.GONE);
            this.owner.loadStates
                    .clear();
        }
    }
}
