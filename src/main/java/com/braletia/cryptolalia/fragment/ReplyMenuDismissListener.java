/*
 * Turns ReplyFragment's menu arrow back to its down image whenever the reply-type popup closes,
 * whether by an outside touch or the dismiss in onClick.
 */
package com.braletia.cryptolalia.fragment;

import android.widget.PopupWindow;

import com.braletia.cryptolalia.R;

final class ReplyMenuDismissListener implements PopupWindow.OnDismissListener {
    final ReplyFragment owner;

    ReplyMenuDismissListener(ReplyFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onDismiss() {
        owner.menuArrow.setImageResource(R.drawable.my_reply_head_menu_down);
    }
}
