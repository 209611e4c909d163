/*
 * Reports a successful topic delete by passing true to the callback's onLoadResult when a callback
 * is set; it changes no cached plate and no stored row.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.LoadStateListener;

final class TopicDeleteSuccessListener implements ChangeListener {
    final ForumPlateRepository repository;
    private final LoadStateListener callback;
    TopicDeleteSuccessListener(ForumPlateRepository plateRepository, LoadStateListener callback) {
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
