package com.braletia.cryptolalia.fragment;

import android.widget.ImageView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.model.ResultListener;

/**
 * Completes the icon load started in checkFirstCall.
 */
final class PushAppImageCallback implements ResultListener {
    private final ImageView imageView;
    final MorePageFragment owner;

    PushAppImageCallback(MorePageFragment fragment, ImageView view) {
        owner = fragment;
        imageView = view;
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoadSuccess(Object result) {
        // Restores the flag cleared in checkFirstCall, defaulting to false as the settings do. This
        // happens even when result is null.
        CLApp.getInstance().loadBitmapInWifi = owner.prefs.getBoolean("isLoadBitmapInWifi", false);

        // A null result keeps the drawable set earlier.
        if (result != null) {
            owner.integralDescription.setCompoundDrawablesWithIntrinsicBounds(null, imageView.getDrawable(), null, null);
        }
    }
}
