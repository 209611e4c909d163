package com.braletia.cryptolalia.view;

/**
 * Hears a single tap on a PhotoView.
 */
public interface PhotoTapCallback {
    void onTap();
}
