/*
 * Back-stack listener bound to an AboutActivity; it keeps the activity reference but does nothing
 * when the back stack changes.
 */
package com.braletia.cryptolalia.ui;

import android.support.v4.app.FragmentManager;

final class AboutActivityBackStackListener
        implements FragmentManager.OnBackStackChangedListener {
    final AboutActivity activity;

    AboutActivityBackStackListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
    }
}
