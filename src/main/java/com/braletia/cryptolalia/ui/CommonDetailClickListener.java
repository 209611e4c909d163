/*
 * Click handler that toggles the activity's pageToolBar on every tap. pageToolBar must be set
 * before the first click.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

final class CommonDetailClickListener implements View.OnClickListener {
    final CommonDetailActivity activity;

    CommonDetailClickListener(final CommonDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(final View view) {
        this.activity.pageToolBar.toggle();
    }
}
