/*
 * Shows or hides the header's pb_header_loading bar from the boolean extra "isshow" on the
 * "ACTION_DELETING" broadcasts ReplyFragment registers. A missing extra counts as false and hides
 * it.
 */
package com.braletia.cryptolalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.braletia.cryptolalia.R;

final class ReplyLoadingReceiver extends BroadcastReceiver {
    final ReplyFragment owner;

    ReplyLoadingReceiver(ReplyFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean isshow = intent.getBooleanExtra("isshow", false);
        if (isshow) {
            owner.rootView.findViewById(R.id.pb_header_loading).setVisibility(View.VISIBLE);
        } else {
            owner.rootView.findViewById(R.id.pb_header_loading).setVisibility(View.GONE);
        }
    }
}
