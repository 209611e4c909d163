/*
 * Runnable that hides a view with GONE when run; a null view is skipped, so it can be posted
 * without checking first.
 */
package com.braletia.cryptolalia.chat;

import android.view.View;

final class HideViewTask implements Runnable {
    final ViewAnimator owner;
    private final View view;

    HideViewTask(ViewAnimator viewAnimator, View view) {
        owner = viewAnimator;
        this.view = view;
    }

    @Override
    public final void run() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
