package com.braletia.cryptolalia.image;

/**
 * Hears, on the main thread, that an image load ended.
 */
public interface ImageLoadListener<T> {
    void onImageLoaded(T result);
}
