/*
 * Restores the down-arrow menu icon on WeiguanFragment whenever its sort-type popup closes,
 * undoing the up arrow that onClick sets when it opens the popup.
 */
package com.braletia.cryptolalia.fragment;

import android.widget.PopupWindow;

import com.braletia.cryptolalia.R;

final class MenuDismissListener implements PopupWindow.OnDismissListener {
    final WeiguanFragment fragment;

    MenuDismissListener(WeiguanFragment weiguanFragment) {
        fragment = weiguanFragment;
    }

    @Override
    public final void onDismiss() {
        fragment.menuIcon.setImageResource(R.drawable.my_reply_head_menu_down);
    }
}
