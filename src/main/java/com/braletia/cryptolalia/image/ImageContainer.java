package com.braletia.cryptolalia.image;

import android.graphics.Bitmap;

import com.a.a.p;

/**
 * One image load: its url, its bitmap once known, and the request that fetches it.
 */
public final class ImageContainer {
    private final String url;
    private Bitmap bitmap;
    private p request;

    public ImageContainer(String url, Bitmap bitmap) {
        this.url = url;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public void setRequest(p request) {
        this.request = request;
    }

    /**
     * Cancels the request: its listener is not told any more.
     */
    public void cancel() {
        if (request != null) {
            request.b();
        }
    }
}
