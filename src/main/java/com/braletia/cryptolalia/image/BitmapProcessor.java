package com.braletia.cryptolalia.image;

import android.graphics.Bitmap;

/**
 * Turns a downloaded bitmap into the one that is shown and cached.
 */
public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap);
}
