/*
 * Finishes the request made in MorePageFragment.loadPushApp. Only on success does it call
 * checkFirstCall(null), which rereads the cached json from preferences.
 */
package com.braletia.cryptolalia.fragment;

import com.braletia.cryptolalia.data.model.LoadStateListener;

final class PushAppCallback implements LoadStateListener {
    final MorePageFragment owner;

    PushAppCallback(MorePageFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onLoadFinished() {
    }

    @Override
    public final void onLoadResult(boolean success) {
        if (success) {
            owner.checkFirstCall(null);
        }
    }
}
