/*
 * Reports a successful post delete by passing true to the callback's onLoadResult when a callback
 * is set; it shows nothing and touches no store or cache.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.LoadStateListener;

final class PostDeleteSuccessListener implements ChangeListener {
    final ForumPlateRepository repository;
    private final LoadStateListener callback;
    PostDeleteSuccessListener(ForumPlateRepository plateRepository, LoadStateListener callback) {
        repository = plateRepository;
        this.callback = callback;
    }

    @Override
    public final void onChanged() {
        if (callback != null) {
            callback.onLoadResult(true);
        }
    }
}
