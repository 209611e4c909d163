/*
 * Broadcast receiver that ArticleListFragment registers for ACTION_CHANGE_MY_COMMENT in createView
 * and unregisters in release; it keeps a reference to that fragment.
 */
package com.braletia.cryptolalia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CommentChangeReceiver extends BroadcastReceiver {
    final ArticleListFragment outer;

    CommentChangeReceiver(ArticleListFragment articleListFragment) {
        this.outer = articleListFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ACTION_CHANGE_MY_COMMENT")) {
        }
    }
}
