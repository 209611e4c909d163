/*
 * Opens the activity's menuPopup as a dropdown anchored to menuButton. If menuPopup is null, the
 * click does nothing.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.braletia.cryptolalia.util.ClickGuard;

final class MenuButtonClickListener implements View.OnClickListener {
    final CommonDetailActivity activity;

    MenuButtonClickListener(final CommonDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(final View v) {
        if (this.activity.menuPopup != null) {
            // Both offsets are minus 3 dp converted to pixels, so the popup is shifted slightly
            // left and up from its default spot under the anchor.
            this.activity.menuPopup.showAsDropDown(this.activity.menuButton,
                    -ClickGuard.dpToPx(this.activity.activity, 3f),
                    -ClickGuard.dpToPx(this.activity.activity, 3f));
        }
    }
}
